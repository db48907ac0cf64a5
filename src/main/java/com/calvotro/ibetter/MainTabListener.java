/*
 * Reacts to taps on MainActivity's tab bar. Selecting a tab may play a sound, restyles the first
 * tab, moves the view pager to the same index, refreshes the title bar and options menu, and logs
 * an analytics event.
 */
package com.calvotro.ibetter;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.google.android.material.tabs.TabLayout;
import com.kndfdxg.dfdgjg.R;

public class MainTabListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    // Tab selected: play the tab sound, restyle the first tab, switch the page and log the click
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        if (AppPreferences.isAdsEnabled(activity)) {
            // SoundPool.play with volume 1 on both channels, priority 1, no loop and normal rate.
            // The sound id is looked up under the tab index as a string, for example "2".
            MainActivity.getSoundPool(activity).play(activity.soundIds.get(String.valueOf(position)), 1, 1, 1, 0, 1);
        }

        // Only tab 0's custom view is restyled, whichever tab was chosen, so it shows whether the
        // first tab is active. Both lookups expect that tab to have a custom view.
        TextView titleView = (TextView) activity.mTab.getTabAt(0).getCustomView().findViewById(R.id.text_title);
        TextView tabBadge = (TextView) activity.mTab.getTabAt(0).getCustomView().findViewById(R.id.text_badge);

        if (titleView != null) {
            if (position == 0) {
                titleView.setTextSize(16);
                titleView.setTextColor(Color.BLACK);
            } else {
                titleView.setTextSize(12);
                titleView.setTextColor(activity.getResources().getColor(R.color.text_grey));
            }
        }
        if (tabBadge != null) {
            // The badge stays full size while the first tab is active and shrinks to 80%
            // otherwise.
            tabBadge.setScaleX(position == 0 ? 1.0F : 0.8F);
            tabBadge.setScaleY(position == 0 ? 1.0F : 0.8F);
        }

        // Passing false switches pages without the smooth-scroll animation, and tab index equals
        // page index.
        activity.mViewpager.setCurrentItem(position, false);
        MainActivity.refreshTitleBar(activity, position);
        activity.invalidateOptionsMenu();

        // For example, position 2 logs item_name "MainTab_2" with content_type "Click".
        String action = "MainTab_" + position;
        Bundle params = new Bundle();
        params.putString("item_name", action);
        params.putString("content_type", "Click");
        AppApplication.analytics.logEvent("select_content", params);
    }

    // Tab unselected
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    // Tab reselected: refresh the home page when its tab is tapped again
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Both conditions must hold. Page 0 is cast to HomeFragment, so the first fragment must be
        // one.
        if (position == 0 && activity.mViewpager.getCurrentItem() == 0) {
            HomeFragment fragA = (HomeFragment) activity.fragments.get(0);
            fragA.refreshCalendar();
        }
    }
}
