/*
 * Timer task that resets the given CSLocusPassWordView and redraws it with postInvalidate, which
 * works from the timer thread that runs the task.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_app.views.CSLocusPassWordView;

import java.util.TimerTask;

public class PasswordViewRefreshTask extends TimerTask {
	public final CSLocusPassWordView view;

	public PasswordViewRefreshTask(final CSLocusPassWordView view) {
		this.view = view;
	}

	@Override
	public void run() {
		CSLocusPassWordView.reset(this.view);
		this.view.postInvalidate();
	}
}
