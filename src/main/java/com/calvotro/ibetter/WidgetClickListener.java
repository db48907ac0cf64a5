package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;

import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;

/**
 * A placed widget in the widget settings list: opens its configure screen.
 */
public final class WidgetClickListener implements View.OnClickListener {

    public final WidgetConfigAdapter adapter;

    public final Class<? extends Activity> cls;

    public final WidgetInfo info;

    public WidgetClickListener(WidgetConfigAdapter adapter, Class<? extends Activity> cls, WidgetInfo info) {
        this.adapter = adapter;
        this.cls = cls;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        BaseWidgetConfigureActivity.startConfigure(adapter.context, cls, info.getWidgetId());
    }
}
