package com.calvotro.ibetter;

/**
 * Told the reminder wheels' repeat type, hour and minute whenever one of them settles.
 */
public interface ReminderTimeListener {

    void onTimeChanged(int repeatType, int hour, int minute);
}
