/*
 * Fills AchievementActivity's five view fields by looking each id up under the given root view and
 * casting it to the field's type. Utils.findRequiredView and findRequiredViewAsType throw, naming
 * the quoted field, when an id is missing or the view has another type, so the layout must hold
 * all five ids.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.kndfdxg.dfdgjg.R;

public class AchievementActivity_ViewBinding implements Unbinder {
    public AchievementActivity_ViewBinding(AchievementActivity achievementActivity, View view) {
        achievementActivity.mViewRecyclerWrapper = Utils.findRequiredViewAsType(view, R.id.view_recycler_wrapper, "field 'mViewRecyclerWrapper'", ViewGroup.class);
        achievementActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_main, "field 'mRecyclerView'", RecyclerView.class);
        achievementActivity.mViewDetail = Utils.findRequiredView(view, R.id.view_detail, "field 'mViewDetail'");
        achievementActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        achievementActivity.mTextShare = Utils.findRequiredViewAsType(view, R.id.text_share, "field 'mTextShare'", TextView.class);
    }

    /**
     * Unbinding does nothing; the activity keeps its view references after this call.
     */
    @Override
    public void unbind() {
    }
}
