/*
 * Click handler that dismisses the adapter's popup window when one is set; with no popup the click
 * does nothing.
 */
package com.calvotro.ibetter;

import android.view.View;

public class DismissPopupClickListener implements View.OnClickListener {
    public final AchievementPagerAdapter popupHolder;

    public DismissPopupClickListener(AchievementPagerAdapter adapter) {
        popupHolder = adapter;
    }

    @Override
    public void onClick(View v) {
        if (popupHolder.popupWindow != null)
            popupHolder.popupWindow.dismiss();
    }
}
