package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * A recommended app's logo: a copy of the decoded bitmap goes into the view (the pipeline's own
 * bitmap is released after this call).
 */
public final class IconImageSubscriber extends BaseBitmapDataSubscriber {

    public final AnalyticsListener loader;

    public final ImageView imageView;

    public IconImageSubscriber(AnalyticsListener loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null) imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
    }
}
