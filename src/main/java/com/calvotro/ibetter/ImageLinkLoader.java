/*
 * Listens for an image load, shows the finished bitmap in imageView, and makes the image open url
 * in a viewing activity when it is tapped.
 */
package com.calvotro.ibetter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public class ImageLinkLoader implements AppInitializer.ImageLoadingListener {
    public final ImageOwner owner;
    public final ImageView imageView;
    public final String url;

    public ImageLinkLoader(ImageOwner owner, ImageView imageView, String url) {
        this.owner = owner;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(v -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.context.startActivity(intent);
        });
    }
}
