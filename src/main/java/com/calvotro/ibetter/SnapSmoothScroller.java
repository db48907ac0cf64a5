/*
 * Smooth scroller that, once the target view is found, asks the snap helper how far that view is
 * from its snap position and scrolls there with a decelerating interpolator. Timing runs at 100 ms
 * per inch and is capped at 100 ms.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SnapSmoothScroller extends SmoothScrollerBase {
	public final SnapScrollHelper snapHelper;

	public SnapSmoothScroller(SnapScrollHelper snapHelper, Context context) {
		super(context);
		this.snapHelper = snapHelper;
	}

	@Override
	public void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
		SnapScrollHelper helper = snapHelper;
		int[] distance = helper.calculateDistanceToSnap(helper.recyclerView.getLayoutManager(), view);
		int dx = distance[0];
		int dy = distance[1];
		// Time depends on the longer axis; a zero time leaves the action unchanged.
		int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
		if (time > 0) {
			action.update(dx, dy, time, decelerateInterpolator);
		}
	}

	@Override
	public float calculateSpeedPerPixel(DisplayMetrics metrics) {
		return 100.0F / (float) metrics.densityDpi;
	}

	@Override
	public int calculateTimeForScrolling(int distance) {
		float speedPerPixel = (float) Math.abs(distance);
		// The per-pixel time is computed once and cached: at 420 dpi it is about 0.238 ms, so 300
		// px take 72 ms and 1000 px are capped at 100.
		if (!hasCalculatedMillisPerPixel) {
			millisPerPixel = calculateSpeedPerPixel(displayMetrics);
			hasCalculatedMillisPerPixel = true;
		}
		// Scrolling never takes longer than 100 ms
		return Math.min(100, (int) Math.ceil((double) (speedPerPixel * millisPerPixel)));
	}
}
