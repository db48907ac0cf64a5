/*
 * Reads and writes a view's transition alpha, falling back to the ordinary alpha once that call
 * proves missing at runtime. The flag is static, so one NoSuchMethodError from either method
 * switches every later call, on every instance, to setAlpha or getAlpha. save and reset do
 * nothing.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.view.View;

public class TransitionAlphaImpl extends ViewPropertyBase {

    // Cleared once the transition alpha methods turn out to be missing on the device.
    public static boolean transitionAlphaAvailable = true;

    @Override
    public void reset(View view) {
    }

    @Override
    @SuppressLint("NewApi")
    public void setAlpha(View view, float alpha) {
        if (transitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (final NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }

    @Override
    @SuppressLint("NewApi")
    public float getAlpha(View view) {
        if (transitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (final NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    public void save(View view) {
    }

}
