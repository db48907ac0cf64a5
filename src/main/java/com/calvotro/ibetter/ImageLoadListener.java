/*
 * Shows a loaded bitmap in BannerAlertView's logo and resizes the logo to keep the bitmap's aspect
 * ratio, always touching the view on the main thread.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

public class ImageLoadListener implements AppInitializer.ImageLoadingListener {

    public final BannerAlertView holder;

    public ImageLoadListener(BannerAlertView holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Runnable r = () -> {
            // Height follows the current width: a 200x100 bitmap in a 300-pixel-wide logo gives
            // ratio 0.5 and height 150. The params object is changed in place.
            float ir = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.logoView.getLayoutParams();
            lp.height = (int) (ir * holder.logoView.getWidth());
            holder.logoView.setImageBitmap(bitmap);
        };

        // Runs inline when already on the main thread, and otherwise posts to the main handler.
        if (AppUtils.isMainThread()) {
            r.run();
        } else {
            AppUtils.getPaymentHelper().mainHandler.post(r);
        }
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }
}
