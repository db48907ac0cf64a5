package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvotro.ibetter.ui.views.ArcView;

/**
 * Posted by ArcView.setBitmapIconResourse: decodes the raster resource after the view is measured
 * and scales it to the view's icon size, so onDraw can centre it.
 */
public final class LoadIconTask implements Runnable {

    public final ArcView view;

    public final int resId;

    public LoadIconTask(ArcView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
        if (bitmap != null && view.iconSize > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, view.iconSize, view.iconSize, true);
        }
        view.setBitmapIcon(bitmap);
        view.invalidate();
    }
}
