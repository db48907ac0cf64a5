package com.calvotro.ibetter;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 通过 {@link ViewCompat} 对 View 做上下和左右的偏移。
 */
public class ViewOffsetTracker {

    /**
     * view的原始top值
     */
    public int initialTop;
    /**
     * view的原始left值
     */
    public int initialLeft;
    /**
     * view的top offset值
     */
    public int offsetTop;
    /**
     * view的left offset值
     */
    public int offsetLeft;

    /**
     * With topEnabled false, setTopOffset changes nothing and returns false.
     */
    public boolean topEnabled = true;
    public boolean leftEnabled = true;

    // reference to target view
    public final View view;

    public ViewOffsetTracker(View view) {
        this.view = view;
    }

    /**
     * 应用当前top和left的offset到view上
     */
    public void applyOffsets() {
        // Moves by the gap between the wanted offset and the current displacement, so repeated
        // calls are idempotent. Example: initialTop 100, top now 110, offsetTop 30 gives a move of
        // 20. initialTop and initialLeft must be set beforehand.
        final int currentOffsetTop = view.getTop();
        ViewCompat.offsetTopAndBottom(view, offsetTop - (currentOffsetTop - initialTop));
        final int currentOffsetLeft = view.getLeft();
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (currentOffsetLeft - initialLeft));
    }

    /**
     * 设置用户指定的top偏移值
     *
     * @param offset the top offset, in pixels.
     * @return true如果是原top偏移值改变了，不然返回false
     */
    public boolean setTopOffset(int offset) {
        // Left is reapplied as well whenever top changes.
        if (topEnabled && offsetTop != offset) {
            offsetTop = offset;
            // 要偏移 view 了
            applyOffsets();
            return true;
        }
        return false;
    }

}
