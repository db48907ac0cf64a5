/*
 * ViewPager that can wrap its height to its pages and pages by touch only when scrollable is set,
 * which starts false. It never intercepts touches, so children see them first. Errors thrown by
 * the parent class's touch handling are swallowed and reported as unhandled.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class StuckViewPager extends ViewPager {
    public StuckViewPager(Context context) {
        super(context);
    }

    public StuckViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams().height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            int heightMax = 0;
            // Uses the child whose index equals the current item; if there is none, the tallest of
            // all children is taken. Children are measured with unspecified height so they report
            // their natural size, which then becomes an exact height.
            View v = getChildAt(getCurrentItem());
            if (v != null) {
                v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMax = v.getMeasuredHeight();
            } else {
                int i = 0;
                while (i < getChildCount()) {
                    v = getChildAt(i);
                    v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = v.getMeasuredHeight();
                    if (h > heightMax) heightMax = h;
                    i++;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMax, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean scrollable = false;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) return false;
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }
}
