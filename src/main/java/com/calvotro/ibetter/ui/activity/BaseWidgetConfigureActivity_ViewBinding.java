/*
 * Fills BaseWidgetConfigureActivity's settings list and widget container from the given root view,
 * each found by id and checked for type, failing with the quoted field name when absent; unbind
 * releases nothing.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;

public class BaseWidgetConfigureActivity_ViewBinding implements Unbinder {
    public BaseWidgetConfigureActivity_ViewBinding(BaseWidgetConfigureActivity baseWidgetConfigureActivity, View view) {
        baseWidgetConfigureActivity.mSettingList = Utils.findRequiredViewAsType(view, R.id.list_setting, "field 'mSettingList'", ListView.class);
        baseWidgetConfigureActivity.mWidgetContainer = Utils.findRequiredViewAsType(view, R.id.widget_container, "field 'mWidgetContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
