/*
 * When run, if the held item has an animating view, clears it and moves the item through its
 * manager to its after-animation state; otherwise does nothing.
 */
package com.calvotro.ibetter;

import android.view.View;

public class DeferredLayoutRunnable implements Runnable {
	public final DeferredHolder target;

	public DeferredLayoutRunnable(DeferredHolder owner) {
		this.target = owner;
	}

	@Override
	public void run() {
		if (target.item.getAnimatingView() != null) {
			target.item.setAnimatingView((View) null);
			DeferredHolder holder = target;
			holder.manager.moveToState(holder.item, holder.item.getStateAfterAnimating(), 0, 0, false);
		}
	}
}
