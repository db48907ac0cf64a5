package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

/**
 * Activity with the default realm open from onCreate to onDestroy, and the layout's title bar (the
 * view that holds image_left, image_right, text_right and view_title).
 */
public class BaseActivity2 extends BaseActivity {
    public Realm realm;
    public View toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    public Realm getRealm() {
        return realm;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    /** Finds the title bar in the content; null when the layout has none. */
    public void initToolbar() {
        View title = findViewById(R.id.view_title);
        toolbar = title == null ? null : (View) title.getParent();
    }

    /** A centred title and a back arrow that finishes. */
    public void setupTitle(String title) {
        if (toolbar == null) {
            initToolbar();
        }
        if (toolbar == null) {
            return;
        }
        ImageView back = toolbar.findViewById(R.id.image_left);
        back.setImageResource(R.drawable.ic_toolbar_back);
        back.setOnClickListener(v -> finish());
        TextView titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.include_text_toolbar_title, null);
        titleView.setText(title);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        FrameLayout titleContainer = toolbar.findViewById(R.id.view_title);
        titleContainer.removeAllViews();
        titleContainer.addView(titleView, params);
    }
}
