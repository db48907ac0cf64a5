/*
 * Measures both dimensions with the width spec and ignores the height spec, so under an exact
 * width the frame is exactly as tall as it is wide.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按宽度测量，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
