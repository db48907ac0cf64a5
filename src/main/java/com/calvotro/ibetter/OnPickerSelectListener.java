package com.calvotro.ibetter;

/**
 * Told the item a one-wheel picker settles on.
 */
public interface OnPickerSelectListener {

    void onPickerSelect(int index, WheelAdapter.WheelItem item);
}
