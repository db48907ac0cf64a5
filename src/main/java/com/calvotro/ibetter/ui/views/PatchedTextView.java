/*
 * Text view that retries measuring once if the first attempt throws
 * ArrayIndexOutOfBoundsException. Before the retry it replaces its text with the plain string
 * form, which drops any spans. If the retry throws, the exception propagates.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PatchedTextView extends AppCompatTextView {

    /**
     * The shorter constructors apply the platform textViewStyle as the default style attribute.
     */
    public PatchedTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public PatchedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // 以纯文本重新设置后再测量
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
