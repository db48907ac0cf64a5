/*
 * PagerAdapter over a fixed list of prebuilt views, in which each page object is the view itself.
 * instantiateItem adds the view at a position to the container and returns it, destroyItem removes
 * it, and isViewFromObject matches the two by identity.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {
    public List<View> views;

    public ViewPagerAdapter2(List<View> vi) {
        views = vi;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks instantiateItem for a page.
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
