package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A recommendation banner's picture: shown once loaded (the loader may call back off the UI
 * thread), and a tap opens the app when it is installed, else its store or web page.
 */
public final class BottomImageLoadCallback implements AppInitializer.ImageLoadingListener {

    public final ImageOwner owner;

    public final ImageView imageView;

    public final String packageName;

    public final String url;

    public BottomImageLoadCallback(ImageOwner owner, ImageView imageView, String packageName, String url) {
        this.owner = owner;
        this.imageView = imageView;
        this.packageName = packageName;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }

    @Override
    public void onLoadingComplete(String loadedUrl, View view, Bitmap bitmap) {
        imageView.post(() -> {
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(v -> {
                if (packageName != null && AppUtils.isPackageInstalled(owner.getContext(), packageName)) {
                    new OpenSchemeClickListener(owner, packageName).onClick(v);
                } else {
                    AppUtils.openMarket(owner.getContext(), packageName, url, null);
                }
            });
        });
    }
}
