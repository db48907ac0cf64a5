/*
 * Any click moves the fragment's viewPager back to its first page, index 0.
 */
package com.calvotro.ibetter;

import android.view.View;

public class TabSwitchClickListener implements View.OnClickListener{
    public final SignInUpFragment fragment;

    public TabSwitchClickListener(SignInUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(0);
    }
 }
