/*
 * Click listener that opens a single-choice dialog listing the owner's widget styles, with the
 * current style preselected. Choosing a style goes to a StyleSelectListener built from this
 * listener, and the cancel button closes the dialog with no extra action.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.kndfdxg.dfdgjg.R;

public class StyleChangeClickListener implements View.OnClickListener {

    public final ScheduleSelection owner;
    public final ScheduleSelection.ItemHolder holder;

    public StyleChangeClickListener(ScheduleSelection owner, ScheduleSelection.ItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(owner.context);
        builder.setTitle(owner.context.getString(R.string.widget_setting_widget_style));
        // The preselected row is widgetInfo.getStyle() used directly as an index, so stored style
        // values must be valid positions in styleItems.
        builder.setSingleChoiceItems(owner.styleItems, owner.widgetInfo.getStyle(), new StyleSelectListener(this));
        builder.setNegativeButton(owner.context.getString(R.string.cancel), null);
        builder.show();
    }

}
