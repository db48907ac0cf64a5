/*
 * Click listener that shares an achievement by passing the adapter's activity, a stored view and a
 * display model to AppUtils.shareAchievement.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.models.DataDisplayModel;

public class DataModelClickListener implements View.OnClickListener {

    public final AchievementPagerAdapter host;
    public final View view;
    public final DataDisplayModel model;

    public DataModelClickListener(AchievementPagerAdapter host, View view, DataDisplayModel model) {
        this.host = host;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Shares the view stored at construction, not the clicked view v.
        AppUtils.shareAchievement(host.activity, view, model);
    }

}
