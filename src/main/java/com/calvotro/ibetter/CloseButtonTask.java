package com.calvotro.ibetter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Once the close button is laid out, its label is centred in it.
 */
public class CloseButtonTask implements Runnable {
    public final SignUpFragment fragment;
    public final View view;

    public CloseButtonTask(SignUpFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        ((TextView) view).setGravity(Gravity.CENTER);
    }
}
