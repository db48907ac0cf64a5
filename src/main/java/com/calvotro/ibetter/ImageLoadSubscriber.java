/*
 * Bridges a Fresco bitmap request to an image loading callback. A decoded bitmap goes to
 * onLoadingComplete and a failure to onLoadingFailed, both tagged with the key given at
 * construction.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public class ImageLoadSubscriber extends BaseBitmapDataSubscriber {

    public final AppInitializer.ImageLoadingListener callback;
    public final String key;

    public ImageLoadSubscriber(AnalyticsListener analyticsListener, AppInitializer.ImageLoadingListener callback, String key) {
        super();
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // The middle argument is null in both callbacks.
        callback.onLoadingComplete(key,null,bitmap);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        callback.onLoadingFailed(key,null);
    }
}
