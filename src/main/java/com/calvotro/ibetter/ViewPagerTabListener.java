package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pager in step with tab selection; reselect and unselect events change nothing.
 */
public class ViewPagerTabListener implements TabLayout.c {
    public final StuckViewPager viewPager;

    public ViewPagerTabListener(ViewPagerAdapter viewPagerAdapter, StuckViewPager stuckViewPager) {
        this.viewPager = stuckViewPager;
    }

    // Tab selected: show the matching page
    @Override
    public void b(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void c(TabLayout.Tab tab) {

    }
}
