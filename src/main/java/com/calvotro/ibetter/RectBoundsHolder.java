/*
 * Bounds callback subclass constructed from a transition implementation and a rectangle.
 */
package com.calvotro.ibetter;

import android.graphics.Rect;

public class RectBoundsHolder extends Transition2.BoundsCallback {
	public RectBoundsHolder(FragmentTransitionImpl2 impl, Rect rect) {
	}
}
