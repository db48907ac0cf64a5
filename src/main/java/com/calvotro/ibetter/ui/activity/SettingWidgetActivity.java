/*
 * Lists the app's widget ids for configuration, taking them from AnalyticsTracker.getWidgetIds and
 * showing them through WidgetConfigAdapter with the activity's Realm. When there are no ids, an
 * empty view is inflated from a ViewStub instead. onResume redraws the list each time the page
 * comes back to the front.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvotro.ibetter.AnalyticsTracker;
import com.calvotro.ibetter.BaseActivity2;
import com.calvotro.ibetter.WidgetConfigAdapter;
import com.kndfdxg.dfdgjg.R;

import java.util.List;

public class SettingWidgetActivity extends BaseActivity2 {

    /**
     * Both views are assigned by ButterKnife.bind in onCreate through
     * SettingWidgetActivity_ViewBinding.
     */
    public ListView mWidgetList;
    public ViewStub mStubEmpty;

    public WidgetConfigAdapter widgetAdapter;

    /**
     * Inflated from mStubEmpty the first time it is needed. A ViewStub can be inflated only once,
     * so later calls reuse this field.
     */
    public View emptyView;


    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingWidgetActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_widget);
        ButterKnife.bind(this);

        setupTitle(getString(R.string.setting_widget));

        if (toolbar != null) {
            ImageView imageRight = (ImageView) toolbar.findViewById(R.id.image_right);
            imageRight.setVisibility(View.INVISIBLE);
        }
        List<Integer> widgetIds = AnalyticsTracker.getWidgetIds(this);
        widgetAdapter = new WidgetConfigAdapter(this, widgetIds);
        // The adapter reads through the realm inherited from BaseActivity2.
        widgetAdapter.realm = realm;
        mWidgetList.setAdapter(widgetAdapter);
        // A null id list counts as empty.
        int count = widgetAdapter.widgetIds == null ? 0 : widgetAdapter.widgetIds.size();
        if (count == 0) {
            if (emptyView == null) {
                emptyView = mStubEmpty.inflate();
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // With ids present and no empty view inflated yet, there is nothing to hide.
            if (emptyView == null) {
                return;
            }
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (widgetAdapter != null) {
            widgetAdapter.notifyDataSetChanged();
        }
    }

}
