/*
 * When the animation it listens to ends, removes the holder's dim view from the activity's decor
 * view. The holder's context must be an Activity, and a null dim view is skipped.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.ViewGroup;

public class ViewRemovingAnimatorListener extends AnimatorListenerAdapter {
    public final DimPopupWindow holder;

    public ViewRemovingAnimatorListener(DimPopupWindow holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.holder.dimView != null) {
            ((ViewGroup) ((Activity) this.holder.context).getWindow().getDecorView()).removeView(this.holder.dimView);
        }
    }
}
