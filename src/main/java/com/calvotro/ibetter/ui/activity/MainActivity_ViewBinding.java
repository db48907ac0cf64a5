/*
 * Fills MainActivity's tab layout and pager from the given view by id;
 * Utils.findRequiredViewAsType throws if either view is missing or of the wrong type. unbind
 * leaves both fields as they are.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;
import com.kndfdxg.dfdgjg.R;

public class MainActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", StuckViewPager.class);
    }
}
