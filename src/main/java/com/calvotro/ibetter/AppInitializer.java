package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Holds the app's image loader; AppApplication installs it at start.
 */
public abstract class AppInitializer {
    public static AppInitializer instance;

    public static void init(AppInitializer loader) {
        instance = loader;
    }

    /** Loads the image at url and reports to listener, on any thread. */
    public abstract void loadImage(String url, ImageLoadingListener listener);

    public interface ImageLoadingListener {
        void onLoadingStarted(String url, View view);

        void onLoadingComplete(String url, View view, Bitmap bitmap);

        default void onLoadingFailed(String url, View view) {
        }
    }
}
