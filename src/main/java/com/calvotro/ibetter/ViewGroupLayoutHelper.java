package com.calvotro.ibetter;

import android.view.ViewGroup;

/**
 * Layout suppression of a transition's scene root.
 */
public class ViewGroupLayoutHelper {
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
