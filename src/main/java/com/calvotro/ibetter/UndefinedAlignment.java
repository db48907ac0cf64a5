/*
 * Both a methods return Integer.MIN_VALUE whatever the view or sizes, and b returns "UNDEFINED".
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

/**
 * Alignment that reports every value as undefined.
 */
public final class UndefinedAlignment extends GridLayout.a_2 {

    @Override
    public String b() {
        return "UNDEFINED";
    }

    @Override
    public int a(View view, int cellSize) {
        return Integer.MIN_VALUE;
    }

    @Override
    public int a(View view, int cellSize, int viewSize) {
        return Integer.MIN_VALUE;
    }
}
