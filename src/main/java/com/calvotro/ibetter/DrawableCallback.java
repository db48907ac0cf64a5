/*
 * Declares two hooks that each receive a Drawable, one for attach and one for detach.
 */
package com.calvotro.ibetter;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableAttached(Drawable drawable);
    void onDrawableDetached(Drawable drawable);
}
