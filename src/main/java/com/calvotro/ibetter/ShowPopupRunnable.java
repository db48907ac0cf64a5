package com.calvotro.ibetter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a popup (a new achievement, a promotion card) over the whole window, unless the activity
 * is going away.
 */
public final class ShowPopupRunnable implements Runnable {

    public final Activity activity;

    public final PopupWindow popupWindow;

    public final View anchorView;

    public ShowPopupRunnable(Activity activity, PopupWindow popupWindow, View anchorView) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
    }

    /** A promotion card's popup, shown over the given container. */
    public ShowPopupRunnable(BannerAlertView bannerAlertView, View anchorView) {
        this(bannerAlertView.activity, bannerAlertView.popupWindow, anchorView);
    }

    @Override
    public void run() {
        if (activity.isFinishing() || anchorView.getWindowToken() == null) return;
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
