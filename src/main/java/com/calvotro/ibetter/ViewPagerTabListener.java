/*
 * Keeps a StuckViewPager on the page whose index matches the selected tab. Reselecting or leaving
 * a tab changes nothing.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;

public class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
    public final StuckViewPager viewPager;

    public ViewPagerTabListener(ScheduleCardAdapter adapter, StuckViewPager stuckViewPager) {
        this.viewPager = stuckViewPager;
    }

    // Tab selected: show the matching page
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used directly as the page index, so tab order and page order must
        // match.
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
