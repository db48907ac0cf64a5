/*
 * Puts a finished image load into a BannerAlertView's logo view and acts only on completion.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.view.View;

public class ImageLoadListener2 implements AppInitializer.ImageLoadingListener {
    public final BannerAlertView holder;

    public ImageLoadListener2(BannerAlertView holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        Runnable task = () -> holder.logoView.setImageBitmap(loadedImage);
        // Android views may only be touched on the main thread. A callback arriving on another
        // thread therefore posts the same task to the helper's main handler instead of running it
        // inline.
        if (AppUtils.isMainThread()) {
            task.run();
        } else {
            MainThreadExecutor helper = AppUtils.getPaymentHelper();
            helper.mainHandler.post(task);
        }
    }
}
