/*
 * Shifts a SignUpFragment by -24dp through childFragment, then sets its top margin to 24dp plus
 * the measured height of the layout.
 */
package com.calvotro.ibetter;

import android.widget.FrameLayout;

import com.calvotro.clover_common.ViewHelper;

public class LayoutOffsetRunnable implements Runnable {
    public final SignUpFragment owner;
    public final FrameLayout layout;

    public LayoutOffsetRunnable(SignUpFragment owner, FrameLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        int oldTop = ViewHelper.dp2px(24);
        SignUpFragment.childFragment(owner, -oldTop);
        // The measured height is 0 until the layout has been measured; if dp2px(24) returns 48 and
        // the height is 100, the margin becomes 148.
        int newTop = oldTop + layout.getMeasuredHeight();
        owner.setTopMargin(newTop);
    }
}
