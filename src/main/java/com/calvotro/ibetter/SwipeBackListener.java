package com.calvotro.ibetter;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Follows the swipe of a SwipeBackHelper's activity; the layout finishes the activity itself, and
 * the swipe-back screens already have a translucent window, so nothing more is needed here.
 */
public class SwipeBackListener implements SwipeBackLayout.SwipeListener {
    public final SwipeBackHelper helper;

    public SwipeBackListener(SwipeBackHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollOverThreshold() {
    }
}
