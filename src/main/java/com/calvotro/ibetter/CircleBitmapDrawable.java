/*
 * Draws a bitmap cut to a circle, with an optional stroked ring on top of it. The bitmap is
 * painted through a clamped BitmapShader, whose matrix is set in onBoundsChange so the whole
 * bitmap is stretched over the bounds. Both radii are first taken from the bitmap, then recomputed
 * from the smaller side of the bounds.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {
    public final Paint bitmapPaint;
    public final Paint borderPaint;
    public final float borderWidth;
    public final BitmapShader shader;

    public final RectF srcRect;
    public final RectF dstRect = new RectF();

    public float borderRadius;
    public float radius;

    public CircleBitmapDrawable(Bitmap bitmap, Integer borderColor, float borderWidth) {
        // Integer division: a 101 x 80 bitmap gives 80 / 2 = 40.
        radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        if (borderColor == null) {
            borderPaint = null;
        } else {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setAntiAlias(true);
        }
        this.borderWidth = borderWidth;
        // The ring is centred half a stroke inside the circle, so its outer edge meets the
        // circle's edge: radius 40 and width 4 give 38, and the stroke covers 36 to 40.
        borderRadius = radius - (borderWidth / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        // The centre is (radius, radius) from the canvas origin, not from the bounds' left and
        // top.
        canvas.drawCircle(radius, radius, radius, bitmapPaint);
        if (borderPaint != null) {
            canvas.drawCircle(radius, radius, borderRadius, borderPaint);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        dstRect.set(0.0f, 0.0f, (float) rect.width(), (float) rect.height());
        radius = Math.min(rect.width(), rect.height()) / 2;
        borderRadius = radius - (borderWidth / 2);
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own: a 100 x 50 bitmap in 60 x 60 bounds scales x by 0.6
        // and y by 1.2.
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter go only to the bitmap paint, so the ring is left as it is.
        bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
    }
}
