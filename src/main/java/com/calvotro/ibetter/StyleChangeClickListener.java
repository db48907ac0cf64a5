package com.calvotro.ibetter;

import android.view.View;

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
        AlertDialogCompat.AlertDialogBuilder builder
                = new AlertDialogCompat.AlertDialogBuilder(owner.activity);
        builder.params.title = owner.activity.getString(R.string.widget_setting_widget_style);
        builder.setItems(owner.styleItems, owner.config.getStyle(), new StyleSelectListener(this));
        builder.setNegativeButton(owner.activity.getString(R.string.cancel), null);
        builder.show();
    }

}
