/*
 * Moves the sign-in/up fragment's container and crossfades anchorView and logoImage as ViewPager
 * pages scroll. The translation is read from a value stored on the fragment, and
 * computeTranslation replaces that value after every scroll callback.
 */
package com.calvotro.ibetter;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_common.ViewHelper;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final SignInUpFragment owner;

    public PageChangeListener(SignInUpFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        // A stored -1 is replaced with ViewHelper.dp2px(22) negated before it is used.
        if (SignInUpFragment.getTranslationY(owner) == -1)
            SignInUpFragment.setTranslationY(owner, -1 * ViewHelper.dp2px(22));
        if (position == 0) {
            // On page 0, offset scales the translation and crossfades the views. Example: offset
            // 0.25 with a stored -60 gives -15, anchor alpha 0.75 and logo alpha 0.25.
            owner.container.setTranslationY(offset * SignInUpFragment.getTranslationY(owner));
            owner.anchorView.setAlpha(1.0f - offset);
            owner.logoImage.setAlpha(offset);
        } else if (position == 1)
            owner.container.setTranslationY(SignInUpFragment.getTranslationY(owner));
        // The value stored here is the one read on the next callback.
        SignInUpFragment.setTranslationY(owner, owner.computeTranslation());
    }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) {
        int offset = ViewHelper.dp2px(38);
        // 1 is ViewPager.SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE; state 2 (settling)
        // changes nothing.
        if (state == 1) {
            owner.container.setTranslationY(offset);
            owner.anchorView.setAlpha(0);
            owner.logoImage.setAlpha(1);
        } else if (state == 0) {
            owner.container.setTranslationY(0);
            owner.anchorView.setAlpha(1);
            owner.logoImage.setAlpha(0);
        }
    }
}
