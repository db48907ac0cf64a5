/*
 * Caps its measured width at boundedWidth, which both constructors set to
 * AppUtils.dpToPxInt(500.0F) and setBoundedWidth can change; a new value applies at the next
 * measure pass.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calvotro.ibetter.AppUtils;

public class CSMaxWidthFrameLayout extends FrameLayout {

    public int boundedWidth;

    public CSMaxWidthFrameLayout(Context context) {
        super(context);
        boundedWidth = AppUtils.dpToPxInt(500.0F);
    }

    public CSMaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boundedWidth = AppUtils.dpToPxInt(500.0F);
    }

    public int getBoundedWidth() {
        return boundedWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int finalWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // The cap applies only when it is positive and smaller than the offered size, and the mode
        // is kept: with boundedWidth 1000 and an EXACTLY 1080 spec, children are measured against
        // EXACTLY 1000, while an offered size of 0 stays as is.
        if (boundedWidth > 0 && boundedWidth < finalWidth) {

            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            width = boundedWidth;
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBoundedWidth(int boundedWidth) {
        this.boundedWidth = boundedWidth;
    }
}
