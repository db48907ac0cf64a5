/*
 * Caps its measured width at boundedWidth, read from the max_custom_width attribute of the
 * BoundedView styleable when inflated from XML.
 */
package com.calvotro.clover_cloud.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calvotro.clover_cloud.R;
import com.calvotro.ibetter.AppUtils;

public class CSMaxWidthLinearLayout extends LinearLayout {

    public int boundedWidth;

    /**
     * Leaves boundedWidth at 0, which onMeasure treats as no cap until setBoundedWidth is called.
     */
    public CSMaxWidthLinearLayout(Context context) {
        super(context);
    }

    public CSMaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to AppUtils.dpToPxInt(500.0F) when the attribute is absent, and recycles the
        // TypedArray once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
        int customWidth = AppUtils.dpToPxInt(500.0F);
        boundedWidth = a.getDimensionPixelSize(R.styleable.BoundedView_max_custom_width, customWidth);
        a.recycle();
    }

    public int getBoundedWidth() {
        return boundedWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int finalWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // Only a positive cap below the offered size replaces it, keeping the mode; with
        // boundedWidth 1000, AT_MOST 720 is left unchanged, while AT_MOST 1200 becomes AT_MOST
        // 1000.
        if (boundedWidth > 0 && boundedWidth < finalWidth) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            width = boundedWidth;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBoundedWidth(int boundedWidth) {
        this.boundedWidth = boundedWidth;
    }
}
