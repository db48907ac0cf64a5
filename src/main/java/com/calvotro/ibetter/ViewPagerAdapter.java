/*
 * Pager adapter over a list of views supplied by the caller, where each page is the view itself:
 * it is added to the container when instantiated and removed when destroyed. The constructor keeps
 * nothing.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Must be set before pages are created; while it is null the count is 0. Its views must not
     * already have a parent, because instantiateItem adds them with addView.
     */
    public List<View> views;

    public ViewPagerAdapter(Context context) {
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned for each page is the view itself, so an identity comparison is enough.
        return view == object;
    }

}
