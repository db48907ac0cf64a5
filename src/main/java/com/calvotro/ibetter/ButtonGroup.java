package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A pair of buttons (positive first, negative second) that report to one action listener.
 */
public class ButtonGroup {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public View firstButton;
    public View secondButton;
    public ButtonActionListener actionListener;

    public static ButtonActionListener getActionListener(ButtonGroup group) {
        return group.actionListener;
    }

    public static View getFirstButton(ButtonGroup group) {
        return group.firstButton;
    }

    public static View getSecondButton(ButtonGroup group) {
        return group.secondButton;
    }
}
