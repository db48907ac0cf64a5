/*
 * Moves the view below the status bar by setting its top margin to the status bar height plus 18
 * dp.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.FrameLayout;

import com.calvotro.clover_common.ViewHelper;

public class StatusBarOffsetRunnable implements Runnable {
    public final SignUpFragment owner;
    public final View view;

    public StatusBarOffsetRunnable(SignUpFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // The status bar height is read from owner.getActivity(), so nothing is done while that is null.
        if (owner.getActivity() == null) {
            return;
        }
        // The cast requires the view's parent to use FrameLayout params. Example: a 24 px status
        // bar plus 18 dp at 54 px gives a top margin of 78.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int statusBarHeight = ViewHelper.getStatusBarHeight(owner.getActivity());
        params.topMargin = statusBarHeight + ViewHelper.dp2px(18);
        view.setLayoutParams(params);
    }
}
