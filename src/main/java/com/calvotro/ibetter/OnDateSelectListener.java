package com.calvotro.ibetter;

/**
 * Told the date the date wheels show (month 0-based) whenever they settle.
 */
public interface OnDateSelectListener {

    void onDateChanged(int year, int month, int day);
}
