package com.calvotro.ibetter;

import android.widget.PopupWindow;

/**
 * When the new-achievement popup closes, its pager stops following the device tilt.
 */
public final class PagerDismissListener implements PopupWindow.OnDismissListener {

    public final AchievementPagerAdapter adapter;

    public PagerDismissListener(AchievementPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        if (adapter.sensorManager != null) adapter.sensorManager.unregisterListener(adapter.sensorListener);
    }
}
