/*
 * Makes a StuckViewPager lay itself out again each time the pager's scroll state changes. The
 * other page callbacks do nothing, and the adapter argument is not kept.
 */
package com.calvotro.ibetter;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.ibetter.ui.views.StuckViewPager;

public class PagerRelayoutListener implements ViewPager.OnPageChangeListener {

    public final StuckViewPager pager;

    public PagerRelayoutListener(ScheduleCardAdapter adapter, StuckViewPager pager) {
        this.pager = pager;
    }

    @Override public void onPageScrollStateChanged(int value) { pager.requestLayout(); }
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override public void onPageSelected(int value) {}
}
