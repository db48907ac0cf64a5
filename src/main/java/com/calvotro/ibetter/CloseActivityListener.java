/*
 * Click listener that closes the widget configuration activity it was given by calling finish() on
 * it.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;

public class CloseActivityListener implements View.OnClickListener {

    public final BaseWidgetConfigureActivity activity;

    public CloseActivityListener(BaseWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
