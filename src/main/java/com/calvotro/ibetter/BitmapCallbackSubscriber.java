/*
 * Receives decoded bitmaps from a Fresco image request and hands each one to a
 * UserSession.BitmapCallback. A null callback turns results into no-ops.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public class BitmapCallbackSubscriber extends BaseBitmapDataSubscriber {
    public final UserSession.BitmapCallback callback;

    public BitmapCallbackSubscriber(CloudSyncHelper helper, UserSession.BitmapCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // Fresco only guarantees the bitmap for the duration of this call, so a callback that
        // keeps it must copy it.
        if (callback != null) {
            callback.onBitmap(bitmap);
        }
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
