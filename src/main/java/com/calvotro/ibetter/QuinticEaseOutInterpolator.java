/*
 * Quintic ease-out curve 1 + (t − 1)^5: it starts fast and flattens, so an input of 0.5 gives
 * 0.96875.
 */
package com.calvotro.ibetter;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float time) {
        float t = time - 1.0f;
        return (t * t * t * t * t) + 1.0f;
    }
}
