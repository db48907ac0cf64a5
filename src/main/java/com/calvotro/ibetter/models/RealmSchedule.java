/*
 * Stores one schedule as a Realm record and offers static queries over all stored schedules. A new
 * instance gets a random id, the current time as createAt, today's date as its start and the
 * device's raw zone offset. Year, month and day are kept beside startAt, the epoch millis of that
 * date's start, and the date queries filter on startAt. Every public getter and chainable setter
 * goes through the realmGet$/realmSet$ accessors, which read and write the fields directly. The
 * static queries call checkIfValid on the Realm first, and the listing ones order by displayIndex
 * ascending, then newest createAt first.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BooleanAsInt;
import com.calvotro.ibetter.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calvotro_ibetter_models_RealmScheduleRealmProxyInterface;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class RealmSchedule extends RealmObject implements CSBaseSyncAttribute, com_calvotro_ibetter_models_RealmScheduleRealmProxyInterface {
    @PrimaryKey
    public String uniqueID;
    /**
     * The JSON keys are short numeric strings, so renaming a field keeps the wire format but
     * changing a key breaks it.
     */
    @SerializedName("2")
    @Expose
    public String name;
    @SerializedName("3")
    @Expose
    public String quote;
    @SerializedName("4")
    @Expose
    public String icon;
    @SerializedName("5")
    @Expose
    public int day;
    /**
     * Zero-based like Calendar.MONTH, because setStartTime copies it from there; March is stored
     * as 2.
     */
    @SerializedName("6")
    @Expose
    public int month;
    @SerializedName("7")
    @Expose
    public int year;
    /**
     * Raw offset from UTC in seconds, as the constructor stores it.
     */
    @SerializedName("8")
    @Expose
    public int timezone;
    @SerializedName("9")
    @Expose
    public int goal;
    @SerializedName("10")
    @Expose
    @BooleanAsInt
    public boolean reminderOn;
    @SerializedName("11")
    @Expose
    @BooleanAsInt
    public boolean disabled;
    /**
     * Primary sort key of the listing queries; lower values come first.
     */
    @SerializedName("12")
    @Expose
    public double displayIndex;
    @SerializedName("13")
    @Expose
    public long createAt;
    @SerializedName("14")
    @Expose
    @BooleanAsInt
    public boolean repeatable;
    @SerializedName("15")
    @Expose
    public int patternType;
    @SerializedName("16")
    @Expose
    public int patternValue;
    @SerializedName("17")
    @Expose
    @BooleanAsInt
    public boolean allowMood;
    /**
     * Epoch millis of the start date, not exposed to Gson, like uniqueID and reminders. The date
     * queries compare it with a calendar's time, so setYear, setMonth or setDay must be followed
     * by resetStartTime to keep it in step.
     */
    public long startAt;
    public RealmList<RealmReminder> reminders;

    /**
     * Runs on every construction, so each new object gets a fresh id and creation time before any
     * setter can override them.
     */
    public RealmSchedule() {
        setUniqueID(UUID.randomUUID().toString());
        setCreateAt(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        DateUtils.clearTimeOfDay(calendar);
        setStartTime(calendar);
        // getRawOffset ignores daylight saving; for UTC+8 it is 28800000 ms, stored as 28800.
        int offset = TimeZone.getDefault().getRawOffset();
        setTimezone(offset/1000);
    }

    /**
     * Counts only schedules with disabled false; Realm's long count is narrowed to int.
     */
    public static int getAllActiveModelNum(Realm realmHelper) {
        realmHelper.checkIfValid();
        RealmQuery<RealmSchedule> query = new RealmQuery<>(realmHelper, RealmSchedule.class);
        query.equalTo("disabled", false);
        return (int) query.count();
    }

    public static int getAllModelNum(Realm realmHelper) {
        realmHelper.checkIfValid();
        return (int) new RealmQuery<>(realmHelper, RealmSchedule.class).count();
    }

    /**
     * Lists every schedule, disabled ones included, in the same order getFirstModel uses.
     */
    public static List<RealmSchedule> getAllModels(Realm realmHelper) {
        realmHelper.checkIfValid();
        return new RealmQuery<>(realmHelper, RealmSchedule.class).findAll().sort("displayIndex", Sort.ASCENDING, "createAt", Sort.DESCENDING);
    }

    /**
     * Keeps schedules whose start is at or before the calendar's instant, disabled ones included;
     * since startAt is a day start, a calendar set to any hour of a schedule's start day already
     * includes it.
     */
    public static List<RealmSchedule> getAllModelsByDate(Realm realmHelper, Calendar calendar) {
        realmHelper.checkIfValid();
        RealmQuery<RealmSchedule> query = new RealmQuery<>(realmHelper, RealmSchedule.class);
        query.lessThanOrEqualTo("startAt", calendar.getTimeInMillis());
        return query.findAll().sort("displayIndex", Sort.ASCENDING, "createAt", Sort.DESCENDING);
    }

    /**
     * Same date filter as getAllModelsByDate, but drops disabled schedules and leaves the result
     * unsorted.
     */
    public static List<RealmSchedule> getAllRunningModelsByDate(Realm realmHelper, Calendar calendar) {
        realmHelper.checkIfValid();
        RealmQuery<RealmSchedule> query = new RealmQuery<>(realmHelper, RealmSchedule.class);
        query.equalTo("disabled", false);
        query.lessThanOrEqualTo("startAt", calendar.getTimeInMillis());
        return query.findAll();
    }

    /**
     * Returns the first schedule in display order, or null when the table is empty.
     */
    public static RealmSchedule getFirstModel(Realm helper) {
        helper.checkIfValid();
        RealmResults<RealmSchedule> results = new RealmQuery<>(helper, RealmSchedule.class).findAll().sort("displayIndex", Sort.ASCENDING, "createAt", Sort.DESCENDING);
        if (results.size() > 0)
            return results.first();
        else
            return null;
    }

    public static RealmSchedule getModelById(Realm realmHelper, String id) {
        // A null id returns null before the Realm is even checked.
        if (id == null) return null;
        realmHelper.checkIfValid();
        RealmQuery<RealmSchedule> query = new RealmQuery<>(realmHelper, RealmSchedule.class);
        query.equalTo("uniqueID", id);
        RealmResults<RealmSchedule> results = query.findAll();
        // copyFromRealm detaches the match, so edits to the returned object are not written back
        // unless it is saved again; the primary key rules out a second match.
        if (results.size() > 0)
            return realmHelper.copyFromRealm(results).get(0);
        else
            return null;
    }

    /*
    * 统计一天当中未记录的的事件数
    * @param helper
    * @param calendar
    * @return
    * */
    public static long getUndoneModelNum(Context context, Realm helper, Calendar calendar) {
        // Only enabled schedules started by the given instant are candidates; one counts when
        // AppUtils.isScheduleVisibleOnDate accepts it for that date and RealmRecord reports zero
        // finished records for it on that day.
        helper.checkIfValid();
        long number = 0;
        RealmQuery<RealmSchedule> query = new RealmQuery<>(helper, RealmSchedule.class);
        RealmResults<RealmSchedule> sResult;
        // y, m and d come from the caller's calendar with m zero-based, the same convention as the
        // stored month; 5 March gives y, 2, 5.
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        query.equalTo("disabled", false);
        query.lessThanOrEqualTo("startAt", calendar.getTimeInMillis());
        sResult = query.findAll();
        for (RealmSchedule schedule : sResult) {
            if (AppUtils.isScheduleVisibleOnDate(context, helper, schedule, calendar)
                    && (RealmRecord.getFinishedModelNumByScheduleIdAndDate(helper, schedule.getUniqueID(), y, m, d)) == 0) {
                number++;
            }
        }
        return number;
    }

    /*
    * 统计今天当中未记录的事件数
    * @param helper
    * @return
    * */
    public static long getTodayUndoneModelNum(Context context, Realm helper) {
        // Uses the current instant, so a schedule whose start is today already passes the startAt
        // filter.
        Calendar calendar = Calendar.getInstance();
        return getUndoneModelNum(context, helper, calendar);
    }

    public String getIcon() {
        String icon = realmGet$icon();
        // With no icon colour model, the stored value is treated as a numeric id; otherwise it is
        // checked against the model's icon set.
        IconColorModel iconColorModel = AppUtils.getIconColorModel(null);
        if(iconColorModel == null){
            int newVal;
            try {
                // Integer.parseInt also throws NumberFormatException on null, so a missing icon
                // falls back too; "abc" gives the default, "200" is caught by the cap below, and
                // "07" comes back as "7".
                newVal = Integer.parseInt(icon);
            } catch (NumberFormatException e) {
                newVal = IconColorModel.DEFAULT_ICON_ID_INT;
            }
            // ids above 190 fall back to the default icon
            if (newVal > 190) newVal = IconColorModel.DEFAULT_ICON_ID_INT;
            icon = String.valueOf(newVal);
        }
        else {
            // The stored string is kept only when the model's icon set contains it exactly, else
            // the default id string is returned.
            if(!iconColorModel.getIco_Set().contains(icon)){
                icon = IconColorModel.DEFAULT_ICON_ID;
            }
        }

        return icon;
    }

    /**
     * Fetches every reminder carrying this schedule's id and appends it, creating the list first
     * when it is null; existing entries are not cleared, so a second call adds the same reminders
     * again.
     */
    public void attachAllRemindersInTrans(Realm helper) {
        RealmResults<RealmReminder> results = RealmReminder.getModelsByScheduleId(helper, realmGet$uniqueID());
        if (realmGet$reminders() == null) {
            realmSet$reminders(new RealmList<RealmReminder>());
        }
        realmGet$reminders().addAll(results);
    }

    public RealmSchedule setCreateAt(long createAt) {
        realmSet$createAt(createAt);
        return this;
    }

    public RealmSchedule setDay(int day) {
        realmSet$day(day);
        return this;
    }

    public RealmSchedule setDisabled(boolean disabled) {
        realmSet$disabled(disabled);
        return this;
    }

    public RealmSchedule setDisplayIndex(double displayIndex) {
        realmSet$displayIndex(displayIndex);
        return this;
    }

    /**
     * Rebuilds startAt from the stored year, month and day at the start of that day in the default
     * time zone; setYear, setMonth and setDay leave startAt unchanged until this runs.
     */
    public void resetStartTime() {
        Calendar calendar = new GregorianCalendar(realmGet$year(), realmGet$month(), realmGet$day());
        DateUtils.clearTimeOfDay(calendar);
        realmSet$startAt(calendar.getTimeInMillis());
    }

    public RealmSchedule setGoal(int goal) {
        realmSet$goal(goal);
        return this;
    }

    public RealmSchedule setIcon(String icon) {
        realmSet$icon(icon);
        return this;
    }

    public RealmSchedule setMonth(int month) {
        realmSet$month(month);
        return this;
    }

    public RealmSchedule setName(String name) {
        realmSet$name(name);
        return this;
    }

    public RealmSchedule setQuote(String quote) {
        realmSet$quote(quote);
        return this;
    }

    public RealmSchedule setReminderOn(boolean reminderOn) {
        realmSet$reminderOn(reminderOn);
        return this;
    }

    public RealmSchedule setReminders(RealmList<RealmReminder> reminders) {
        realmSet$reminders(reminders);
        return this;
    }

    /**
     * Year, month and day are read before DateUtils.clearTimeOfDay runs on the caller's own
     * calendar, so any change it makes is also seen by the caller.
     */
    public void setStartTime(Calendar calendar) {
        realmSet$year(calendar.get(Calendar.YEAR));
        realmSet$month(calendar.get(Calendar.MONTH));
        realmSet$day(calendar.get(Calendar.DAY_OF_MONTH));
        DateUtils.clearTimeOfDay(calendar);
        realmSet$startAt(calendar.getTimeInMillis());
    }

    public RealmSchedule setTimezone(int timezone) {
        realmSet$timezone(timezone);
        return this;
    }

    public RealmSchedule setUniqueID(String uniqueID) {
        realmSet$uniqueID(uniqueID);
        return this;
    }

    public RealmSchedule setYear(int year) {
        realmSet$year(year);
        return this;
    }

    /**
     * True for any non-null icon, even one that getIcon would replace with the default.
     */
    public boolean hasIcon() {
        return realmGet$icon() != null;
    }

    @Override
    public int getAttributeType() {
        return 3001;
    }

    /**
     * These realmGet$ and realmSet$ pairs read and write the fields with no checks; the public
     * accessors all delegate to them.
     */
    @Override
    public boolean realmGet$allowMood() {
        return allowMood;
    }

    @Override
    public long realmGet$createAt() {
        return createAt;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public boolean realmGet$disabled() {
        return disabled;
    }

    @Override
    public double realmGet$displayIndex() {
        return displayIndex;
    }

    @Override
    public int realmGet$goal() {
        return goal;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$patternType() {
        return patternType;
    }

    @Override
    public int realmGet$patternValue() {
        return patternValue;
    }

    @Override
    public String realmGet$quote() {
        return quote;
    }

    @Override
    public boolean realmGet$reminderOn() {
        return reminderOn;
    }

    @Override
    public RealmList realmGet$reminders() {
        return reminders;
    }

    @Override
    public boolean realmGet$repeatable() {
        return repeatable;
    }

    @Override
    public long realmGet$startAt() {
        return startAt;
    }

    @Override
    public int realmGet$timezone() {
        return timezone;
    }

    @Override
    public String realmGet$uniqueID() {
        return uniqueID;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$allowMood(boolean value) {
        allowMood = value;
    }

    @Override
    public void realmSet$createAt(long value) {
        createAt = value;
    }

    @Override
    public void realmSet$day(int value) {
        day = value;
    }

    @Override
    public void realmSet$disabled(boolean value) {
        disabled = value;
    }

    @Override
    public void realmSet$displayIndex(double value) {
        displayIndex = value;
    }

    @Override
    public void realmSet$goal(int value) {
        goal = value;
    }

    @Override
    public void realmSet$icon(String value) {
        icon = value;
    }

    @Override
    public void realmSet$month(int value) {
        month = value;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public void realmSet$patternType(int value) {
        patternType = value;
    }

    @Override
    public void realmSet$patternValue(int value) {
        patternValue = value;
    }

    @Override
    public void realmSet$quote(String value) {
        quote = value;
    }

    @Override
    public void realmSet$reminderOn(boolean value) {
        reminderOn = value;
    }

    @Override
    public void realmSet$reminders(RealmList value) {
        reminders = value;
    }

    @Override
    public void realmSet$repeatable(boolean value) {
        repeatable = value;
    }

    @Override
    public void realmSet$startAt(long value) {
        startAt = value;
    }

    @Override
    public void realmSet$timezone(int value) {
        timezone = value;
    }

    @Override
    public void realmSet$uniqueID(String value) {
        uniqueID = value;
    }

    @Override
    public void realmSet$year(int value) {
        year = value;
    }

    /**
     * Unlike getIcon, these accessors return the stored values unchanged, with no default
     * substituted.
     */
    public boolean isAllowMood() {
        return realmGet$allowMood();
    }

    public boolean isDisabled() {
        return realmGet$disabled();
    }

    public boolean isReminderOn() {
        return realmGet$reminderOn();
    }

    public RealmSchedule setAllowMood(boolean allowMood) {
        realmSet$allowMood(allowMood);
        return this;
    }

    public int getDay() {
        return realmGet$day();
    }

    public RealmSchedule setPatternValue(int patternValue) {
        realmSet$patternValue(patternValue);
        return this;
    }

    public int getMonth() {
        return realmGet$month();
    }

    public int getYear() {
        return realmGet$year();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getQuote() {
        return realmGet$quote();
    }

    public RealmList<RealmReminder> getReminders() {
        return realmGet$reminders();
    }

    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    public RealmSchedule setRepeatable(boolean repeatable) {
        realmSet$repeatable(repeatable);
        return this;
    }

    public RealmSchedule setPatternType(int patternType) {
        realmSet$patternType(patternType);
        return this;
    }

    public boolean isRepeatable() {
        return realmGet$repeatable();
    }

    public double getDisplayIndex() {
        return realmGet$displayIndex();
    }

    public int getGoal() {
        return realmGet$goal();
    }

    public long getCreateAt() {
        return realmGet$createAt();
    }

    public int getTimezone() {
        return realmGet$timezone();
    }

    public int getPatternType() {
        return realmGet$patternType();
    }

    public int getPatternValue() {
        return realmGet$patternValue();
    }
}
