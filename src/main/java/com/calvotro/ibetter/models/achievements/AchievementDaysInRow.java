package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class AchievementDaysInRow extends BaseAchievement {

    public AchievementDaysInRow(Context context) {
        super(context, null);
    }

    public AchievementDaysInRow(Context context, List<Integer> valueList) {
        super(context, valueList);
    }

    @Override
    public boolean check(Realm realmHelper, String scheduleId, int value, long seconds) {
        GregorianCalendar gc = new GregorianCalendar();
        // The value is passed to setTimeInMillis, so it is treated as milliseconds.
        gc.setTimeInMillis(seconds);

        // Value 0 is the open-ended level. It looks only at schedules running today and stops at
        // the first one with nothing finished yesterday. It returns true only if each of the 20
        // days before yesterday has at least one finished record.
        if (value == 0) {
            List<RealmSchedule> schedules = RealmSchedule.getAllRunningModelsByDate(realmHelper, Calendar.getInstance());
            if (schedules.size() > 0) {
                for (RealmSchedule schedule : schedules) {
                    Calendar yesterday = Calendar.getInstance();
                    yesterday.add(Calendar.DAY_OF_YEAR, -1);
                    long yesterdayFinishedCount = RealmRecord.getFinishedModelNumByScheduleIdAndDate(realmHelper,
                            schedule.getUniqueID(),
                            yesterday.get(Calendar.YEAR),
                            yesterday.get(Calendar.MONTH),
                            yesterday.get(Calendar.DATE));
                    if (yesterdayFinishedCount == 0) {
                        for (int i = 0; i < 20; i ++) {
                            yesterday.add(Calendar.DAY_OF_YEAR, -1);
                            yesterdayFinishedCount = RealmRecord.getFinishedModelNumByScheduleIdAndDate(realmHelper,
                                    schedule.getUniqueID(),
                                    yesterday.get(Calendar.YEAR),
                                    yesterday.get(Calendar.MONTH),
                                    yesterday.get(Calendar.DATE));
                            if (yesterdayFinishedCount == 0) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        } else {
            // if this achievement was already earned after this date, return false.
            long count = RealmAchievement.getModelNumAfterDate(realmHelper, scheduleId, mToken, seconds);
            if (count > 0) {
                return false;
            }
            RealmAchievement success = RealmAchievement.getLastModel(realmHelper, scheduleId, mToken);
            // With no earlier award, or when the last one was the 21 or 0 level, the run is
            // restarted. Start from up to three valid days before the given time, stopping one day
            // after the first invalid day.
            if (success == null || success.getValue() == 21 || success.getValue() == 0) {
                for (int i = 0; i < 3; i++) {
                    // test yesterday, the day before yesterday, and so on
                    gc.add(Calendar.DAY_OF_YEAR, -1);
                    if (!RealmRecord.checkIsValid(realmHelper, scheduleId, gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DATE))) {
                        // invalid, step back
                        gc.add(Calendar.DAY_OF_YEAR, 1);
                        break;
                    }
                }
            } else {
                int num = success.getValue();
                long date = success.getDate();

                // get the date, note the timezone used when record achievement
                GregorianCalendar dateCal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                // The stored timezone is in seconds (raw offset, without daylight saving); added
                // to the date, the GMT calendar reads the day where it was recorded (subtracting
                // it read the day before east of GMT).
                dateCal.setTimeInMillis(date + success.getTimezone() * 1000);

                // Go back to the first day of the run the last level was earned with: that level
                // was earned on its last day, so 7 earned on the 7th goes back six days.
                dateCal.add(Calendar.DAY_OF_YEAR, (num - 1) * -1);
                gc = dateCal;
            }

            // Every one of the value consecutive days from the start must be valid, or the check
            // fails.
            for (int i = 0; i < value; i++) {
                // detect in order
                if (!RealmRecord.checkIsValid(realmHelper, scheduleId, gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DATE))) {
                    return false;
                }
                gc.add(Calendar.DAY_OF_YEAR, 1);
            }

            return true;
        }
    }

    @Override
    public String getDescriptionWithValue(int value) {
        // Level 0 has no day count, so it uses a fixed string instead of a plural.
        if (value != 0) {
            String trans = mContext.getResources().getQuantityString(
                    R.plurals.achievement_des_day_in_row, value);
            trans = MessageFormat.format(trans, value);
            return trans.trim();
        } else {
            return mContext.getString(R.string.achievement_des_day_in_row_21);
        }
    }

    @Override
    public void init() {
        mToken = "days_in_row";
        mRepeatType = 2;
        mValues = Arrays.asList(3, 7, 14, 21, 0);
        mPlaceHolderIcon = "day_in_row_placeholder";
        mIconName = "day_in_row_";
        mDescription = null;
    }

    @Override
    public boolean isHided(int value) {
        return false;
    }
}
