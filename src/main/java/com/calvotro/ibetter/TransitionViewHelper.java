package com.calvotro.ibetter;

import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * View helpers of the transitions: IMPL does the per-view work, getOverlay gives a parent's overlay.
 */
public class TransitionViewHelper {
    public static final ViewUtilsBase IMPL = new ViewUtilsApi19();

    public static ViewGroupOverlay getOverlay(ViewGroup group) {
        return group.getOverlay();
    }
}
