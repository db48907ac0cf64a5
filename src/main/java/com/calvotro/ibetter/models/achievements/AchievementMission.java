/*
 * Evaluates six numbered mission achievements against the Realm data, with the value passed to
 * check selecting which condition applies. getDescriptionWithValue turns the value into a string
 * resource looked up by name. getRepeatTypeWithValue gives each value its own repeat type in place
 * of the class-wide one.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

public class AchievementMission extends BaseAchievement {

    public AchievementMission(Context context) {
        super(context, null);
    }

    public AchievementMission(Context context, List<Integer> valueList) {
        super(context, valueList);
    }

    @Override
    public boolean check(Realm realmHelper, String scheduleId, int value, long seconds) {
        RealmSchedule schedule;
        boolean result = false;
        switch (value) {
            case 1:
                schedule = RealmSchedule.getModelById(realmHelper, scheduleId);
                if (schedule != null) {
                    int total = schedule.getGoal();
                    // A goal of zero never matches, so a schedule with no goal cannot complete
                    // this mission, even with zero recorded days.
                    if (total != 0 && total == RealmRecord.getTotalDaysByScheduleId(realmHelper, scheduleId)) {
                        result = true;
                    }
                }
                break;
            case 2:
                if (RealmRecord.getFinishedModelsNum(realmHelper) >= 100) {
                    result = true;
                }
                break;
            case 3:
                if (RealmSchedule.getAllModelNum(realmHelper) >= 3) {
                    result = true;
                }
                break;
            // Values 4 and 6 are granted as soon as they are checked, while value 5 leaves result
            // false.
            case 4:
                result = true;
                break;
            case 5:
                break;
            case 6:
                result = true;
        }
        return result;
    }

    @Override
    public String getDescriptionWithValue(int value) {
        // The resource name is the prefix plus the value, so value 3 gives mission_description_3.
        // If no such string exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        int descriptionId = mContext.getResources().getIdentifier(
                mDescription + value, "string", mContext.getPackageName());
        return mContext.getResources().getString(descriptionId);
    }

    @Override
    public int getRepeatTypeWithValue(int value) {
        // Only values 1 and 5 differ from the default of 0.
        switch (value) {
            case 1:
                return 2;
            case 5:
                return 1;
            case 6:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public void init() {
        mToken = "mission";
        mRepeatType = 2;
        mValues = Arrays.asList(1, 2, 3, 4, 5, 6);
        mPlaceHolderIcon = "mission_placeholder";
        mIconName = "mission_";
        mDescription = "mission_description_";
        mIsNeedSchedule = false;
    }

    @Override
    public boolean isHided(int value) {
        return false;
    }
}
