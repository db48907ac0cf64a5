/*
 * Feeds each frame of a float ValueAnimator into DimPopupWindow.applyAlpha for the target window.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;

public class FloatAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final DimPopupWindow target;

    public FloatAnimatorListener(DimPopupWindow target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
        // fails this cast.
        float alpha = (Float) animation.getAnimatedValue();
        DimPopupWindow.applyAlpha(target, alpha);
    }

}
