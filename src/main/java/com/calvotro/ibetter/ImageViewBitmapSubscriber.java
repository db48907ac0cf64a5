/*
 * Receives decoded bitmaps from a Fresco data source and shows each one in an ImageView, wrapped
 * in a CircleBitmapDrawable.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public final class ImageViewBitmapSubscriber extends BaseBitmapDataSubscriber {
    public final ImageView imageView;

    public ImageViewBitmapSubscriber(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap leaves the current drawable unchanged.
        if (null != bitmap) {
            imageView.setImageDrawable(new CircleBitmapDrawable(bitmap, null, 0f));
        }
    }

    /**
     * Failures are ignored, so the view keeps whatever it was showing.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
