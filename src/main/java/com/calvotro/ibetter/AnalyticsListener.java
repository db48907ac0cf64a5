package com.calvotro.ibetter;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The image loader on Fresco's pipeline: decoded bitmaps go to the listener through
 * ImageLoadSubscriber.
 */
public class AnalyticsListener extends AppInitializer {
    public final Context callerContext;

    public AnalyticsListener(Context context) {
        this.callerContext = context.getApplicationContext();
    }

    @Override
    public void loadImage(String url, ImageLoadingListener listener) {
        listener.onLoadingStarted(url, null);
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        Fresco.getImagePipeline().fetchDecodedImage(request, callerContext)
                .subscribe(new ImageLoadSubscriber(this, listener, url), CallerThreadExecutor.getInstance());
    }
}
