/*
 * Serves a list of BaseFragment2 pages to a ViewPager. Each position is used directly as the list
 * index, and the page count is the list size. The list is kept by reference, not copied.
 */
package com.calvotro.ibetter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerItemsAdapter extends FragmentPagerAdapter {

  public List<? extends BaseFragment2> items;

  public PagerItemsAdapter(FragmentManager fm, List<? extends BaseFragment2> items) {
    super(fm);
    this.items = items;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override
  public BaseFragment2 getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }
}
