/*
 * Moves the banner up by the animator's current value times the banner's height.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;

/**
 * Banner view translation update listener.
 */
public class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final BannerAlertView target;

	public TranslateUpdateListener(final BannerAlertView view) {
		this.target = view;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		final float alpha = (float) animation.getAnimatedValue();
		// A value of 0.5 on a view 200 pixels tall gives a translationY of -100; a value of 1
		// moves the view up by its full height.
		this.target.setTranslationY(-alpha * this.target.getHeight());
	}
}
