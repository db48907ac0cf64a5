/*
 * Implements NestedScrollView.b_2 and keeps the top and bottom views; the alertController argument
 * is not stored.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

public class ScrollListenerAdapter implements NestedScrollView.b_2 {
    public final View top;
    public final View bottom;

    public ScrollListenerAdapter(AlertController alertController, View view, View view2) {
        this.top = view;
        this.bottom = view2;
    }
}
