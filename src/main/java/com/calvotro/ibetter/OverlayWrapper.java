/*
 * Adds a drawable to a view's ViewOverlay when it is attached and removes it when it is detached.
 */
package com.calvotro.ibetter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

public class OverlayWrapper implements DrawableCallback {
    public final ViewOverlay overlay;

    public OverlayWrapper(View view) {
        // The overlay is fetched once and reused for every call.
        overlay = view.getOverlay();
    }

    @Override
    public void onDrawableDetached(Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void onDrawableAttached(Drawable drawable) {
        overlay.add(drawable);
    }
}
