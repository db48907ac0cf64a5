/*
 * Realm-stored entry marking one schedule on one calendar day, with static queries that find,
 * count and delete such entries and a streak counter built on them. Each entry's primary key is
 * built by generateRecordId from the schedule id and the 0-based year, month and day, so a lookup
 * by date rebuilds the same key instead of scanning. recordTime holds the GMT midnight of that
 * date, set by resetRecordTime, and the month and week counts compare against bounds built in GMT
 * the same way. The static helpers expect an open Realm on the calling thread. The delete variants
 * differ in whether they open an async transaction, delegate to AppUtils, or assume the caller's
 * own write transaction.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BooleanAsInt;
import com.calvotro.ibetter.CloudSyncHelper;
import com.calvotro.ibetter.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calvotro_ibetter_models_RealmRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Accessors go through realmGet$/realmSet$ so that Realm's generated proxy subclass can override
 * them to read and write the database; on an unmanaged instance they only touch the plain fields
 * below.
 */
public class RealmRecord extends RealmObject implements CSBaseSyncAttribute, com_calvotro_ibetter_models_RealmRecordRealmProxyInterface{
    /**
     * Wall-clock milliseconds at creation; checkIsValid measures the day distance from this value,
     * not from recordTime.
     */
    @Expose
    @SerializedName("6")
    public long createAt;
    @Expose
    @SerializedName("1")
    public int day;
    /**
     * 0-based like Calendar.MONTH; only the id string shifts it to 1-based.
     */
    @Expose
    @SerializedName("2")
    public int month;
    /**
     * Mood code; getMoodType reports values outside 0..8 as 0, and getLatastModelWithMood treats 0
     * as no mood.
     */
    @Expose
    @SerializedName("7")
    public int moodType;
    @Expose
    @SerializedName("8")
    public String moodWord;
    /**
     * GMT midnight of year/month/day in milliseconds; used for sorting and for the month and week
     * range counts.
     */
    public long recordTime;
    public String scheduleId;
    /**
     * Device raw UTC offset in seconds at creation, e.g. 28800 for UTC+8; daylight saving is not
     * included because getRawOffset is used.
     */
    @Expose
    @SerializedName("4")
    public int timezone;
    /**
     * Every finished-count, validity and streak query only considers entries where this is false.
     */
    @BooleanAsInt
    @Expose
    @SerializedName("5")
    public boolean unfinished;
    /**
     * Key of the form r_<scheduleId>_<year>_<month+1>_<day>, which allows at most one entry per
     * schedule per day.
     */
    @PrimaryKey
    public String uniqueID;
    @Expose
    @SerializedName("3")
    public int year;

    /**
     * True only when a finished entry exists for that schedule and date and DateUtils.daysBetween
     * from its creation time to the date is at most 7; a null scheduleId returns false before
     * generateRecordId is reached.
     */
    public static boolean checkIsValid(Realm realmHelper, String scheduleId, int year, int month, int day) {
        if(scheduleId == null){
            return false;
        }
        String id = generateRecordId(scheduleId, year, month, day);
        // Fails fast if the Realm is closed or used from another thread, before any query is
        // built.
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("uniqueID", id);
        query.equalTo("unfinished", false);

        RealmRecord record = query.findFirst();
        if(record != null){
            Calendar calendar = Calendar.getInstance();
            // GregorianCalendar takes a 0-based month, matching the stored fields passed in.
            GregorianCalendar dayGC = new GregorianCalendar(year, month, day);
            calendar.setTimeInMillis(record.getCreateAt());
            if(DateUtils.daysBetween(calendar, dayGC) <= 7){
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the delete on Realm's background write transaction; refreshRunnable or errorCallback is
     * called once it commits or fails.
     */
    public static void deleteModelByIdAsync(Context context, Realm realmHelper, String uniqueId, boolean needSync, Realm.Transaction.OnSuccess refreshRunnable, Realm.Transaction.OnError errorCallback) {
        realmHelper.executeTransactionAsync(helper -> AppUtils.deleteModelByUniqueId(RealmRecord.class, uniqueId, needSync, context, helper), refreshRunnable, errorCallback);
    }

    public static void deleteModelByIdSync(Context context, Realm realmHelper, String uniqueId, boolean needSync) {
        AppUtils.deleteByUniqueIdWithCleanup(context, realmHelper, uniqueId, needSync, RealmRecord.class);
    }

    /**
     * Must be called inside an open write transaction, because deleteAllFromRealm writes directly.
     */
    public static void deleteModelByIdSyncInTrans(Context context, Realm realmHelper, String uniqueId, boolean sync) {
        realmHelper.checkIfValid();

        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("uniqueID", uniqueId);
        RealmResults<RealmRecord> records = query.findAll();
        if (records.size() > 0) {
            // Cloud deletion is handed the results before the local delete, since the objects are
            // no longer valid once removed from the Realm.
            if (sync) {
                CloudSyncHelper.deleteModels(context, realmHelper, records);
            }

            records.deleteAllFromRealm();
        }
    }

    /**
     * These date-based delete variants build the id from the calendar's own fields and always
     * request sync.
     */
    public static void deleteModelByScheduleAndDateIdAsync(Context context, Realm realmHelper, String scheduleId, Calendar calendar, Realm.Transaction.OnSuccess refreshRunnable, Realm.Transaction.OnError errorCallback) {
        deleteModelByIdAsync(context, realmHelper, generateRecordId(scheduleId, calendar), true, refreshRunnable, errorCallback);
    }

    public static void deleteModelByScheduleAndDateIdSync(Context context, Realm realmHelper, String scheduleId, Calendar calendar) {
        deleteModelByIdSync(context, realmHelper, generateRecordId(scheduleId, calendar), true);
    }

    public static void deleteModelByScheduleAndDateIdSyncInTrans(Context context, Realm realmHelper, String scheduleId, Calendar calendar) {
        deleteModelByIdSyncInTrans(context, realmHelper, generateRecordId(scheduleId, calendar), true);
    }

    /**
     * Counts finished and unfinished entries alike; month is 0-based.
     */
    public static int getAllModelNumByScheduleIdInMonth(Realm realmHelper, String scheduleId, int year, int month) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("year", year);
        query.equalTo("month", month);
        return (int)query.count();
    }

    public static int getAllModelNumByScheduleIdInYear(Realm realmHelper, String scheduleId, int year) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("year", year);
        return (int)query.count();
    }

    /**
     * Returns null rather than an empty list when nothing is stored; otherwise a live RealmResults
     * sorted newest recordTime first, ties broken by newest createAt.
     */
    public static List<RealmRecord> getAllModels(Realm realmHelper) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);

        RealmResults<RealmRecord> records = query.findAll();
        records = records.sort(new String[] {"recordTime", "createAt"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
        if(records.size() > 0){
            return records;
        }
        return null;
    }

    /**
     * Same null-for-empty rule as getAllModels, sorted by recordTime only.
     */
    public static List<RealmRecord> getAllModelsByScheduleId(Realm realmHelper, String scheduleId) {
        List<RealmRecord> list = null;

        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);

        RealmResults<RealmRecord> modelResults = query.findAll();
        modelResults = modelResults.sort("recordTime", Sort.DESCENDING);
        if(modelResults.size() > 0){
            list = modelResults;
        }
        return list;
    }

    public static long getAllModelsCount(Realm realmHelper) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        return query.count();
    }

    /**
     * Same total as getAllModelsCount, but materialises the results and returns an int.
     */
    public static int getAllModelsNum(Realm realmHelper) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        return query.findAll().size();
    }

    /**
     * Counts across every schedule, not just one.
     */
    public static long getFinishedModelNumByDate(Realm realmHelper, int year, int month, int day) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("year", year);
        query.equalTo("month", month);
        query.equalTo("day", day);
        query.equalTo("unfinished", false);

        return query.count();
    }

    public static int getFinishedModelNumByScheduleId(Realm realmHelper, String scheduleId) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("unfinished", false);
        return query.findAll().size();
    }

    /**
     * Zero for a null scheduleId; otherwise 0 or 1, because the id is the primary key.
     */
    public static int getFinishedModelNumByScheduleIdAndDate(Realm realmHelper, String scheduleId, int year, int month, int day) {
        if(scheduleId == null){
            return 0;
        }
        String id = generateRecordId(scheduleId, year, month, day);
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("uniqueID", id);
        query.equalTo("unfinished", false);

        return query.findAll().size();
    }

    public static int getFinishedModelsNum(Realm realmHelper) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("unfinished", false);
        return query.findAll().size();
    }

    /**
     * Example: scheduleId s1, month 0, day 9 gives r_s1_<year>_1_9; the underscores keep month 1
     * day 11 and month 11 day 1 distinct.
     */
    public static String generateRecordId(String scheduleId, int year, int month, int day) {
        if(scheduleId == null){
            // deliberately crashes on a missing schedule id
            int a = 5/0;
            return null;
        }
        String dateS = "" + year + "_" + (month + 1) + "_" + day; // month is from 0
        return "r_" + scheduleId +"_" + dateS;
    }

    /**
     * Reads the date fields in the calendar's own time zone, so the same instant can map to
     * different ids in different zones.
     */
    public static String generateRecordId(String scheduleId, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return generateRecordId(scheduleId, year, month, day);
    }

    /**
     * A streak may end today or yesterday, so a missing entry today does not reset it until a
     * whole day is missed. Example: finished entries yesterday and the day before but not today:
     * the first check fails, the second finds yesterday, the count starts at 1, one step back
     * finds the day before for 2, the next step misses and 2 is returned. Each day checked costs
     * one query.
     */
    public static int getContinuousDaysByScheduleId(Realm realmHelper, String scheduleId) {
        Calendar calendar = Calendar.getInstance();

        if(!isRecordExist(realmHelper, scheduleId,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))){
            // Adding to DAY_OF_YEAR rolls over month and year boundaries, so streaks cross them.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            if(!isRecordExist(realmHelper, scheduleId,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))) {
                return 0;
            }
        }
        int continuousDay = 1;
        while (true) {
            // move one day back and check if a record exists.
            calendar.add(Calendar.DAY_OF_YEAR, -1);

            if(isRecordExist(realmHelper, scheduleId,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))){
                continuousDay ++;
            } else {
                break;
            }
        }
        return continuousDay;
    }

    /**
     * Newest entry by recordTime whose moodType is not 0, or null if there is none.
     */
    public static RealmRecord getLatastModelWithMood(Realm realmHelper) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        // moodType filter against 0
        Integer moodType = 0;
        query.notEqualTo("moodType", moodType);
        RealmResults<RealmRecord> records = query.findAll().sort("recordTime", Sort.DESCENDING);
        if(records.size() > 0){
            return records.get(0);
        }
        return null;
    }

    public static RealmRecord getModelById(Realm realmHelper, String id){
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("uniqueID", id);
        return query.findFirst();
    }

    /**
     * Returns a detached copy from copyFromRealm, so changes to it are not saved and it can
     * outlive the Realm; getRawModelByScheduleIdAndDate returns the managed object instead.
     */
    public static RealmRecord getModelByScheduleIdAndDate(Realm realmHelper, String scheduleId, int year, int month, int day) {
        String id = generateRecordId(scheduleId, year, month, day);
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("uniqueID", id);
        RealmResults<RealmRecord> results = query.findAll();
        if(results.size() > 0){
            return realmHelper.copyFromRealm(results).get(0);
        }
        return null;
    }

    /**
     * Entries are matched by recordTime, which resetRecordTime stores as GMT midnight, so the
     * first and last days of the month are taken as GMT midnights too, with a 1 ms margin on each
     * side.
     */
    public static int getModelsNumThisMonthByScheduleId(Realm realmHelper, String scheduleId, Calendar today) {
        // GMT always has no DAYLIGHT SAVING TIME
        GregorianCalendar todayGC = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        todayGC.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar start = (Calendar) todayGC.clone();
        Calendar end = (Calendar) todayGC.clone();
        // limit start and end to this month
        start.set(Calendar.DAY_OF_MONTH, 1); // first day of the month
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH)); // last day of the month

        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.between("recordTime", start.getTimeInMillis()-1, end.getTimeInMillis()+1);

        RealmResults<RealmRecord> records = query.findAll();
        return records.size();
    }

    /**
     * Steps back from today to the configured first day of the week and counts entries whose
     * recordTime lies in the seven GMT midnights from there.
     */
    public static int getModelsNumThisWeekByScheduleId(Context context, Realm realmHelper, String scheduleId, Calendar today) {
        // GMT always has no DAYLIGHT SAVING TIME
        GregorianCalendar todayGC = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        todayGC.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar start = (Calendar) todayGC.clone();
        int weekFirstDay = (AppPreferences.getFirstDayOfWeek(context) + 6) % 7; // first day of the week, mapped to 1 ~ 7
        if(weekFirstDay == 0){
            weekFirstDay = 7;
        }
        // Calendar's SUNDAY=1..SATURDAY=7 becomes Monday=1..Sunday=7, e.g. Sunday: (1+6)%7=0,
        // replaced by 7.
        int todayWeek = (todayGC.get(Calendar.DAY_OF_WEEK) + 6) % 7;
        if(todayWeek == 0){
            todayWeek = 7;
        }
        // Days since the week began; a negative difference wraps, e.g. todayWeek 2 and
        // weekFirstDay 6 give 2-6=-4, replaced by 7-6+2=3.
        int dayOfWeek = todayWeek - weekFirstDay;
        if(dayOfWeek < 0){
            dayOfWeek = 7 - weekFirstDay + todayWeek;
        }

        start.add(Calendar.DAY_OF_MONTH, -dayOfWeek);

        Calendar end = (Calendar) start.clone();
        // end is the GMT midnight of the seventh day; between is inclusive, so entries on that day
        // still count.
        end.add(Calendar.DAY_OF_MONTH, 6);

        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.between("recordTime", start.getTimeInMillis(), end.getTimeInMillis());

        RealmResults<RealmRecord> records = query.findAll();
        return records.size();
    }

    /**
     * Returns the managed object, or null for a null scheduleId or no match.
     */
    public static RealmRecord getRawModelByScheduleIdAndDate(Realm realmHelper, String scheduleId, int year, int month, int day) {
        if(scheduleId == null){
            return null;
        }
        String id = generateRecordId(scheduleId, year, month, day);
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("uniqueID", id);

        RealmResults<RealmRecord> results = query.findAll();
        if(results.size() > 0){
            return results.get(0);
        }
        return null;
    }

    /**
     * Uses the current year and 0-based month from the default-zone clock.
     */
    public static int getThisMonthDaysByScheduleId(Realm realmHelper, String scheduleId) {
        Calendar calendar = Calendar.getInstance();

        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("unfinished", false);
        query.equalTo("year", calendar.get(Calendar.YEAR));
        query.equalTo("month", calendar.get(Calendar.MONTH));
        return (int)query.count();
    }

    public static int getTotalDaysByScheduleId(Realm realmHelper, String scheduleId) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("unfinished", false);
        return query.findAll().size();
    }

    /**
     * Matches on the date fields and scheduleId rather than uniqueID; the streak counter calls it
     * once per day.
     */
    public static boolean isRecordExist(Realm realmHelper, String scheduleId, int year, int month, int day) {
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("unfinished", false);
        query.equalTo("year", year);
        query.equalTo("month", month);
        query.equalTo("day", day);
        return query.findFirst() != null;
    }

    /**
     * Managed result, unlike the int overload, which returns a copy.
     */
    public static RealmRecord getModelByScheduleIdAndDate(Realm realmHelper, String scheduleId, Calendar calendar) {
        String id = generateRecordId(scheduleId, calendar);
        realmHelper.checkIfValid();
        RealmQuery<RealmRecord> query = new RealmQuery<>(realmHelper, RealmRecord.class);
        query.equalTo("uniqueID", id);
        return query.findFirst();
    }

    public RealmRecord() {
        // managed proxies need their state set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Year, month and day must be set before resetRecordTime, which reads them; the id is built
     * from the same calendar, so it matches later lookups by date. unfinished starts false and
     * moodType 0 by Java defaults.
     */
    public RealmRecord(String scheduleId, Calendar calendar) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setYear(calendar.get(Calendar.YEAR));
        this.setMonth(calendar.get(Calendar.MONTH));
        this.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // getRawOffset gives milliseconds; dividing by 1000 stores seconds.
        this.setTimezone(TimeZone.getDefault().getRawOffset()/1000);
        resetRecordTime(); // Set RecordTime To GMT
        this.setCreateAt(System.currentTimeMillis());
        this.setUniqueID(generateRecordId(scheduleId, calendar));
        this.setScheduleId(scheduleId);
    }

    @Override
    public int getAttributeType() {
        return 3002;
    }

    public long getCreateAt() {
        return this.realmGet$createAt();
    }

    public int getDay() {
        return this.realmGet$day();
    }

    public int getMonth() {
        return this.realmGet$month();
    }

    /**
     * Stored values outside 0..8 are reported as 0, the no-mood value.
     */
    public int getMoodType() {
        if(this.realmGet$moodType() < 0 || this.realmGet$moodType() > 8){
            return 0;
        }
        return this.realmGet$moodType();
    }

    public String getMoodWord() {
        return this.realmGet$moodWord();
    }

    public long getRecordTime() {
        return this.realmGet$recordTime();
    }

    public String getScheduleId() {
        return this.realmGet$scheduleId();
    }

    public int getTimezone() {
        return this.realmGet$timezone();
    }

    public String getUniqueID() {
        return this.realmGet$uniqueID();
    }

    public int getYear() {
        return this.realmGet$year();
    }

    public boolean isUnfinished() {
        return this.realmGet$unfinished();
    }

    @Override
    public long realmGet$createAt() {
        return this.createAt;
    }

    @Override
    public int realmGet$day() {
        return this.day;
    }

    @Override
    public int realmGet$month() {
        return this.month;
    }

    @Override
    public int realmGet$moodType() {
        return moodType;
    }

    @Override
    public String realmGet$moodWord() {
        return this.moodWord;
    }

    @Override
    public long realmGet$recordTime() {
        return this.recordTime;
    }

    @Override
    public String realmGet$scheduleId() {
        return this.scheduleId;
    }

    @Override
    public int realmGet$timezone() {
        return this.timezone;
    }

    @Override
    public boolean realmGet$unfinished() {
        return this.unfinished;
    }

    @Override
    public String realmGet$uniqueID() {
        return this.uniqueID;
    }

    @Override
    public int realmGet$year() {
        return this.year;
    }

    @Override
    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$moodType(int moodType) {
        this.moodType = moodType;
    }

    @Override
    public void realmSet$moodWord(String moodWord) {
        this.moodWord = moodWord;
    }

    @Override
    public void realmSet$recordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public void realmSet$scheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    @Override
    public void realmSet$timezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public void realmSet$unfinished(boolean unfinished) {
        this.unfinished = unfinished;
    }

    @Override
    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }

    /**
     * clear() zeroes the hour, minute, second and millisecond that getInstance filled from the
     * current time, so the result is exactly midnight GMT; e.g. month 0, day 1 gives the first
     * millisecond of that year in GMT.
     */
    public void resetRecordTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(this.realmGet$year(), this.realmGet$month(), this.realmGet$day());
        this.realmSet$recordTime(calendar.getTimeInMillis());
    }

    /**
     * Setters return this for chaining and write through realmSet$, so on a managed object they
     * need an open write transaction.
     */
    public RealmRecord setCreateAt(long createAt) {
        this.realmSet$createAt(createAt);
        return this;
    }

    public RealmRecord setDay(int day) {
        this.realmSet$day(day);
        return this;
    }

    public RealmRecord setMonth(int month) {
        this.realmSet$month(month);
        return this;
    }

    public RealmRecord setMoodType(int moodType) {
        this.realmSet$moodType(moodType);
        return this;
    }

    public RealmRecord setMoodWord(String moodWord) {
        this.realmSet$moodWord(moodWord);
        return this;
    }

    public RealmRecord setRecordTime(long recordTime) {
        this.realmSet$recordTime(recordTime);
        return this;
    }

    public RealmRecord setScheduleId(String scheduleId) {
        this.realmSet$scheduleId(scheduleId);
        return this;
    }

    public RealmRecord setTimezone(int timezone) {
        this.realmSet$timezone(timezone);
        return this;
    }

    public RealmRecord setUnfinished(boolean unfinished) {
        this.realmSet$unfinished(unfinished);
        return this;
    }

    public RealmRecord setUniqueID(String uniqueID) {
        this.realmSet$uniqueID(uniqueID);
        return this;
    }

    public RealmRecord setYear(int year) {
        this.realmSet$year(year);
        return this;
    }
}
