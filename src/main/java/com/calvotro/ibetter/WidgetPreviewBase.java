package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.kndfdxg.dfdgjg.R;

/**
 * A screen of widget setup tips with two pictures, shown once: opening it marks it as seen, and
 * its button closes it.
 */
public abstract class WidgetPreviewBase extends AppCompatActivity {

    public static final String PREF_SHOWN = "widget_tips_shown";

    public static boolean canShow(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOWN, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_preview);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_SHOWN, true).apply();
        setPreviewImages((ImageView) findViewById(R.id.image_preview1), (ImageView) findViewById(R.id.image_preview2));
        findViewById(R.id.text_confirm).setOnClickListener(v -> finish());
    }

    public abstract void setPreviewImages(ImageView image1, ImageView image2);
}
