/*
 * Finds the widget list and the empty-state ViewStub in the source view and assigns them to the
 * target activity's fields. findRequiredViewAsType throws when a view is missing or of another
 * type, naming the field in its message.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;

public class SettingWidgetActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }


    public SettingWidgetActivity_ViewBinding(SettingWidgetActivity target, View source) {
        target.mWidgetList = Utils.findRequiredViewAsType(source, R.id.list_widgets, "field 'mWidgetList'", ListView.class);
        target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty, "field 'mStubEmpty'", ViewStub.class);
    }

}
