package com.calvotro.ibetter;

/**
 * A ButtonGroup listener with one action per button.
 */
public abstract class ButtonActionListenerImpl implements ButtonActionListener {
    public abstract void onPositiveClick();

    public abstract void onNegativeClick(ButtonGroup group);
}
