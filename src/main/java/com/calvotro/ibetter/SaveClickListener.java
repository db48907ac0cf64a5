package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;

/**
 * Save on a widget configure screen: stores the settings, draws the widget and returns it to the
 * launcher.
 */
public final class SaveClickListener implements View.OnClickListener {

    public final BaseWidgetConfigureActivity activity;

    public SaveClickListener(BaseWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseWidgetConfigureActivity.finishConfigure(activity);
    }
}
