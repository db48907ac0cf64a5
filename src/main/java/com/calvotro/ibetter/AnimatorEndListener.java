package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;

/**
 * The edit list's fade-in: the list is shown when the fade starts, so the fade is seen.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final EditActivity activity;

    public AnimatorEndListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.mRecyclerView.setVisibility(View.VISIBLE);
    }
}
