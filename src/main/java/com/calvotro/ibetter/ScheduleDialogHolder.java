package com.calvotro.ibetter;

/**
 * What the schedule picker dialog of a widget configure screen acts on: the settings rows and
 * the schedule row.
 */
public final class ScheduleDialogHolder {

    public final ScheduleSelection configurator;

    public final ScheduleSelection.ItemHolder viewHolder;

    public ScheduleDialogHolder(ScheduleSelection configurator, ScheduleSelection.ItemHolder viewHolder) {
        this.configurator = configurator;
        this.viewHolder = viewHolder;
    }
}
