/*
 * Draws a circular progress ring with an optional centred icon that fills with colour as progress
 * grows. onMeasure sizes the ring rectangle and the icon. onDraw paints a full background circle,
 * then a progress arc swept clockwise from the 3 o'clock position by currentAngle degrees, then
 * the icon with a tinted band rising from its bottom. The setters only change state, so callers
 * must invalidate the view to show a new angle or colour.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.LoadIconTask;

public class ArcView extends View {
    public Paint progressPaint, backgroundPaint, maskPaint;
    public RectF arcRect;
    public int currentAngle, color, iconSize, padding;
    public Bitmap bitmapIcon;

    public ArcView(Context context) {
        super(context);
        init();
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The mask paint uses SRC_ATOP so its rectangle only colours pixels already drawn, tinting the
     * icon instead of painting a solid block; the software layer gives that blend the view's own
     * offscreen content to act on. padding is read once here, so padding set later does not move
     * the ring.
     */
    public final void init() {
        currentAngle = 0;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.BLUE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ViewHelper.dp2px(4.0F));
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(ViewHelper.dp2px(4.0F));
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        maskPaint.setColor(Color.BLUE);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        padding = getPaddingLeft();
        arcRect = new RectF();
    }

    public Bitmap getBitmapIcon() {
        return bitmapIcon;
    }

    public int getColor() {
        return color;
    }

    public int getCurrentAngle() {
        return currentAngle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on arcRect's edge, so half of the 4dp width lies outside the
        // rectangle and the padding is what keeps it inside the view.
        canvas.drawArc(arcRect, (float) 0, (float) 360, false, backgroundPaint);
        canvas.drawArc(arcRect, (float) 0, (float) currentAngle, false, progressPaint);
        if (bitmapIcon != null) {
            canvas.drawBitmap(bitmapIcon, (float) ((getMeasuredWidth() - iconSize) / 2), (float) ((getMeasuredHeight() - iconSize) / 2), progressPaint);
            // Band height scales with the angle: with iconSize 100 and currentAngle 180 the offset
            // is 50, so the lower half of the icon is tinted; at 360 the whole icon is.
            int offset = (int) ((currentAngle / 360f) * iconSize);
            canvas.drawRect((float) ((getMeasuredWidth() - iconSize) / 2), (float) ((getMeasuredHeight() - iconSize) / 2 + iconSize - offset), (float) ((getMeasuredWidth() - iconSize) / 2 + iconSize), (float) ((getMeasuredHeight() - iconSize) / 2 + iconSize), maskPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        arcRect.left = padding;
        arcRect.top = padding;
        arcRect.right = getMeasuredWidth() - padding;
        arcRect.bottom = getMeasuredHeight() - padding;
        // The icon is half the measured width, e.g. 100 px in a 200 px wide view, drawn at (50,
        // 50) when the view is also 200 px tall; a zero width falls back to 100 px.
        iconSize = (int) (getMeasuredWidth() * 0.5);
        if (iconSize == 0) iconSize = 100;
    }

    public ArcView setBitmapIcon(Bitmap bitmapIcon) {
        this.bitmapIcon = bitmapIcon;
        return this;
    }

    public ArcView setBitmapIconResourse(int bitmapIconResourse) {
        // The icon work runs later from the view's message queue, with this view handed to the
        // task, instead of inline.
        this.post(new LoadIconTask(this, bitmapIconResourse));
        return this;
    }

    public ArcView setColor(int color) {
        this.color = color;
        // Both paints take the colour so the icon tint matches the arc.
        progressPaint.setColor(color);
        maskPaint.setColor(color);
        return this;
    }

    public ArcView setCurrentAngle(int currentAngle) {
        this.currentAngle = currentAngle;
        return this;
    }
}
