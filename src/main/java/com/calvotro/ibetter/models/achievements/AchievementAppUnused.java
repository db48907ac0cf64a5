/*
 * Reports whether more than a given number of days have passed since the app was first launched,
 * using the first-launch time stored in AppPreferences. The configured thresholds are 1, 7 and 21
 * days, and every level is reported as hidden.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.DateUtils;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Calendar;

public class AchievementAppUnused extends BaseAchievement {

    public AchievementAppUnused(Context context) {
        super(context, null);
    }

    @Override
    public boolean check(Realm realmHelper, String scheduleId, int param1, long param3) {
        Context context = mContext;

        // Preferences may not be loaded yet when an achievement is checked, so they are loaded
        // before firstLaunchTime is read.
        if (!AppPreferences.initialized) {
            AppPreferences.loadPreferences(context);
        }
        long firstLaunchTime = AppPreferences.firstLaunchTime;
        // Zero is treated as no recorded first launch, so nothing can be earned.
        if (firstLaunchTime == 0) {
            return false;
        }
        boolean result;

        Calendar currentTime = Calendar.getInstance();
        Calendar firstTime = Calendar.getInstance();
        firstTime.setTimeInMillis(firstLaunchTime);
        long diff = DateUtils.daysBetween(currentTime, firstTime);
        // The comparison is strict: with param1 = 7, a count of 8 days earns the level and a count
        // of 7 does not.
        if (diff > param1) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void init() {
        mToken = "app_unused";
        mRepeatType = 0;
        mIsNeedSchedule = false;
        mValues = Arrays.asList(1, 7, 21);
        mPlaceHolderIcon = "app_unused_placeholder";
        mIconName = "app_unused_";
        mDescription = mContext.getString(R.string.app_unused_description);
    }

    @Override
    public boolean isHided(int value) {
        return true;
    }
}
