/*
 * Forwards the end of an animation to a Transition2 callback, then removes itself so later runs of
 * that animator no longer call it.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorEndListener2 extends AnimatorListenerAdapter {
  public final Transition2 callback;

  public AnimatorEndListener2(Transition2 callback) {
    this.callback = callback;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    callback.end();
    animation.removeListener(this);
  }
}
