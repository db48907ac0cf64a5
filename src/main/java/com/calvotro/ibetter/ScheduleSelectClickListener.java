/*
 * Handles a pick in the schedule dialog: it records the chosen index and schedule on the widget
 * configurator, refreshes the preview and the background alpha, stores the schedule id in the
 * widget info and shows the schedule's name.
 */
package com.calvotro.ibetter;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity;

public class ScheduleSelectClickListener implements DialogInterface.OnClickListener {
    public final ScheduleDialogHolder owner;

    public ScheduleSelectClickListener(ScheduleDialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.configurator.selectedIndex = which;
        // The index selects from both schedules and scheduleNames, so the two must stay in the
        // same order.
        owner.configurator.schedule = owner.configurator.schedules.get(which);
        if (owner.configurator.schedule != null) {
            WidgetSingleConfigureActivity.fillSinglePreview(owner.configurator.context,
                    owner.configurator.schedule, owner.configurator.widgetView);
        }
        if (owner.configurator.backgroundView != null) {
            // The stored alpha is scaled by 2.55: an alpha of 50 gives 127.5, which the cast
            // truncates to 127.
            final Drawable back = owner.configurator.backgroundView.getBackground();
            // background alpha is a percentage, the drawable expects 0..255
            back.setAlpha((int) (owner.configurator.widgetInfo.getBackgroundAlpha() * 2.55d));
        }
        owner.configurator.widgetInfo.setScheduleId(owner.configurator.schedules.get(which).getUniqueID());
        owner.viewHolder.scheduleNameView.setText(owner.configurator.scheduleNames[which]);
    }
}
