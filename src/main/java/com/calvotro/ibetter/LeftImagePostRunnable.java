package com.calvotro.ibetter;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Once a side-by-side recommendation picture is laid out, its height follows its width: the two
 * halves of a row keep the bottom banner's proportion (0.32 of the full width), 0.64 of each half.
 */
public final class LeftImagePostRunnable implements Runnable {

    public final ImageOwner owner;

    public final ImageView imageView;

    public LeftImagePostRunnable(ImageOwner owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (int) (imageView.getWidth() * 0.64);
        imageView.setLayoutParams(params);
    }
}
