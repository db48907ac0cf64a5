/*
 * Counts finished records in Realm, either for one schedule or across all schedules, and grants a
 * level once the count reaches that level's threshold. Descriptions come from a plural string
 * resource.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.models.RealmRecord;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * this achievement counts the finished records.
 */
public class AchievementTotalDays extends BaseAchievement {

    public AchievementTotalDays(Context context) {
        super(context, null);
    }

    @Override
    public boolean check(Realm realmHelper, String scheduleId, int value, long seconds) {
        // Throws if the Realm instance is closed or used from another thread, before any query is
        // built.
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("unfinished", false);
        // A null scheduleId leaves this filter off, so finished records from every schedule are
        // counted.
        if (scheduleId != null) {
            query.equalTo("scheduleId", scheduleId);
        }

        long all = query.count();
        String logMessage = "AchievementTotalDays: all: " + all + "  value:  " + value;
        // The comparison is inclusive: with 7 finished records, value 7 is earned and value 8 is
        // not.
        if (all >= value) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDescriptionWithValue(int value) {
        // The plural form is chosen by value and MessageFormat then fills in the number, so value
        // 1 and value 5 can read differently.
        String trans = mContext.getResources().getQuantityString(
                R.plurals.achievement_des_total_days, value);
        trans = MessageFormat.format(trans, value);
        return trans.trim();
    }

    @Override
    public void init() {
        mToken = "total_days";
        mRepeatType = 2;
        mValues = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 13, 14, 16, 17, 18, 21, 24,
                25, 26, 29, 30, 31, 33, 36, 38, 40, 41, 42, 44, 45, 47, 48, 50,
                51, 52, 53, 54, 60, 64, 69, 71, 72, 73, 76, 77, 78, 79, 80, 81, 84, 85, 86, 88, 90,
                92, 95, 99, 100, 101, 108, 112, 125, 116, 120, 122, 146, 150, 151, 167, 175, 206, 243, 280, 282,
                314, 322, 365, 410, 437, 525, 666);
        mPlaceHolderIcon = "total_days_placeholder";
        mIconName = "total_days_";
    }

    @Override
    public boolean isHided(int value) {
        return false;
    }
}
