/*
 * Opens the achievement screen when a schedule card is clicked. The launch context comes from the
 * owning ScheduleCardAdapter, and the token and value come from the card's DataDisplayModel.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.AchievementActivity;

public class AchievementClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter owner;
    public final DataDisplayModel model;

    public AchievementClickListener(ScheduleCardAdapter owner, DataDisplayModel m) {
        this.owner = owner;
        this.model = m;
    }

    @Override
    public void onClick(View v) {
        // An achievement number of 0 makes the click do nothing.
        if (model.getAchievementNum() != 0)
            AchievementActivity.startWithToken(owner.context,
                    model.getAchievementToken(),
                    model.getAchievementValue());
    }
}
