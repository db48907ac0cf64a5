/*
 * Draws a text view whose left compound drawable and text are shifted together as one block to the
 * middle of the view's width. Without a left drawable it draws as a plain text view.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 左侧图标与文字整体居中的按钮
 */
public class DrawableCenterButton extends AppCompatTextView {

    public DrawableCenterButton(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable. Example: width 300, text 100, icon
        // 24, drawable padding 8 and no side padding give a body of 132, so the canvas shifts
        // right by 84 before the normal draw.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding + (getPaddingRight() + getPaddingLeft());
            canvas.translate((getWidth() - bodyWidth) / 2f, 0);
        }
        super.onDraw(canvas);
    }
}
