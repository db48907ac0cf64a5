/*
 * Checks a set of unrelated one-off achievements, with the value passed to check picking the
 * condition: a schedule's name or icon, whether a related package is installed, the calendar date,
 * or how long ago a given time was. Values in mValues that have no case in check (4, 5, 6 and 8)
 * fall through to false. Descriptions and HD icon paths are built from the value, and isHided
 * marks a fixed subset as hidden.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.ToStringHelper;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AchievementOther extends BaseAchievement {

    public AchievementOther(Context context) {
        super(context, null);
    }

    public AchievementOther(Context context, List<Integer> valueList) {
        super(context, valueList);
    }

    @Override
    public boolean check(Realm realmHelper, String scheduleId, int value, long seconds) {
        switch (value) {
            case 2: {
                RealmSchedule schedule = RealmSchedule.getModelById(realmHelper, scheduleId);
                if (schedule != null) {
                    String name = schedule.getName();
                    if (name != null) {
                        // String.contains is case-sensitive, so a name with a capitalised Guitar
                        // does not match.
                        if (name.contains("guitar") || name.contains("吉他")) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case 3: {
                Context context = mContext;
                String pkgName = "com.calvotro.idaily";
                // Values 3, 11, 12 and 14 share this pattern, each passing one fixed package name
                // to AppUtils.isPackageInstalled.
                return AppUtils.isPackageInstalled(context, pkgName);
            }
            case 7: {
                Calendar appInstallDay = Calendar.getInstance();
                // The seconds argument is read here as epoch milliseconds.
                appInstallDay.setTimeInMillis(seconds);

                Calendar today = Calendar.getInstance();
                return DateUtils.daysBetween(today, appInstallDay) > 365;
            }
            case 9: {
                // January 1st
                Calendar today = Calendar.getInstance();
                int month = today.get(Calendar.MONTH);
                int date = today.get(Calendar.DATE);
                // Calendar.MONTH is zero-based, so 0 is January, and the date is taken in the
                // device's default time zone.
                return month == 0 && date == 1;
            }
            case 10: {
                // July 4th
                Calendar today = Calendar.getInstance();
                int month = today.get(Calendar.MONTH);
                int date = today.get(Calendar.DATE);
                // Month 6 is July under the zero-based numbering.
                return month == 6 && date == 4;
            }
            case 11: {
                Context context = mContext;
                String pkgName = "com.calvotro.myweather";
                return AppUtils.isPackageInstalled(context, pkgName);
            }
            case 12: {
                Context context = mContext;
                String pkgName = "com.calvotro.imuseum";
                return AppUtils.isPackageInstalled(context, pkgName);
            }
            case 13: {
                RealmSchedule schedule = RealmSchedule.getModelById(realmHelper, scheduleId);
                if (schedule != null && schedule.getIcon() != null) {
                    // This matches one exact icon identifier string; a null icon is ruled out
                    // first so that equals is never called on null.
                    if (schedule.getIcon().equals("82")) {
                        return true;
                    }
                }
                return false;
            }
            case 14: {
                Context context = mContext;
                String pkgName = "com.calvotro.ihour";
                return AppUtils.isPackageInstalled(context, pkgName);
            }
        }
        return false;
    }

    @Override
    public String getDescriptionWithValue(int value) {
        int descriptionId = mContext.getResources().getIdentifier(
                mDescription + value, "string", mContext.getPackageName());
        return mContext.getResources().getString(descriptionId);
    }

    @Override
    public String getIconHdWithValue(int value) {
        // Returns null when no values are set and an empty string for a value outside mValues.
        // Otherwise the path is assembled from the asset prefix, other_ joined with the value, and
        // the @3x.png suffix.
        if (mValues == null) {
            return null;
        } else {
            if (mValues.indexOf(value) < 0) {
                return "";
            }
        }
        return ToStringHelper.concatThree("asset:///achievement_hd/ico_ac_", ToStringHelper.concatInt("other_", value), "@3x.png");
    }

    @Override
    public void init() {
        mToken = "other";
        mRepeatType = 0;
        mIsNeedSchedule = false;
        mValues = Arrays.asList(2, 3, 11, 12, 14, 4, 5, 6, 13, 7, 8, 9, 10);
        mPlaceHolderIcon = "app_unused_placeholder";
        mIconName = "others_";
        mDescription = "other_description_";
    }

    @Override
    public boolean isHided(int value) {
        // Values 2, 4, 7, 8, 9, 10 and 13 are hidden; every other value, including the
        // package-install ones, is shown.
        switch (value) {
            case 2:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
                return true;
            default:
                return false;
        }
    }
}
