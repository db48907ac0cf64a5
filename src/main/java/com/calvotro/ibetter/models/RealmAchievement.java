/*
 * Stores achievement records in a Realm database and answers the queries run against them. Each
 * record holds a token, a value, an optional schedule id, a date, a creation time and the device's
 * timezone offset. Its primary key is built by generateId from those same inputs. Each static
 * finder first checks the Realm is valid, then filters by token, schedule id or value, and returns
 * live results, one newest record, or a count. Records also take part in syncing through
 * CSBaseSyncAttribute, and Gson serializes the exposed fields under the short names 1 to 5.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.ToStringHelper;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calvotro_ibetter_models_RealmAchievementRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class RealmAchievement extends RealmObject implements CSBaseSyncAttribute, com_calvotro_ibetter_models_RealmAchievementRealmProxyInterface {
    /**
     * Primary key produced by generateId, so two records built from the same schedule id, token,
     * value, status and date share a key and are treated as the same row.
     */
    @PrimaryKey
    public String uniqueID;

    public String scheduleId;
    //成就token
    @Expose
    @SerializedName("1")
    public String token;
    //成就值
    @Expose
    @SerializedName("2")
    public int value;

    /**
     * The constructor sets this only for the days_in_row token; for other tokens it keeps the
     * default 0 unless setDate is called.
     */
    @Expose
    @SerializedName("3")
    public long date;
    /**
     * Sort key for most finders below, which order newest first by this value.
     */
    @Expose
    @SerializedName("4")
    public long createAt;
    //时区偏移，单位为秒
    @Expose
    @SerializedName("5")
    public int timezone;

    /**
     * When the instance is a RealmObjectProxy, its object context is injected before any field is
     * touched.
     */
    public RealmAchievement() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The context injection must come before the realmSet$ calls so that a proxy instance has its
     * context ready when the values are written.
     */
    public RealmAchievement(String scheduleId, String token, long createTime, int value, int currentStatus, long date) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$scheduleId(scheduleId);
        this.realmSet$token(token);
        this.realmSet$createAt(createTime);
        this.realmSet$value(value);
        // getRawOffset is in milliseconds and ignores daylight saving, so dividing by 1000 gives
        // seconds; an offset of 28800000 ms is stored as 28800.
        this.realmSet$timezone(TimeZone.getDefault().getRawOffset() / 1000);
        if (token != null && token.equals("days_in_row")) {
            this.realmSet$date(date);
        }
        // The id always uses the date argument, even when the date field itself was left at 0
        // because the token is not days_in_row.
        realmSet$uniqueID(generateId(scheduleId, token, value, currentStatus, date));

    }

    /**
     * Builds "a_", token, value and isTriggered joined by underscores; a null token becomes the
     * text "null" through string concatenation. For example token total_days, value 30,
     * isTriggered 1 and date 0 give "a_total_days_30_1", and date 5 gives "a_total_days_30_1_5".
     */
    public static String generateId(String schedule_id, String token, int value, int isTriggered, long date) {
        //以a作为achievement的前缀标识
        String id = "a_" + token + "_" + value + "_" + isTriggered;
        // A zero date adds nothing, so a record with no date and one with date 0 get the same id.
        if (date != 0)
            id = id + '_' + date;
        // A null schedule id adds nothing; otherwise id, "_" and the schedule id are passed to
        // ToStringHelper.concatThree.
        if (schedule_id != null)
            id = ToStringHelper.concatThree(id, "_", schedule_id);

        return id;
    }

    /**
     * Keeps one record per distinct value and token pair across all schedules, and orders the
     * survivors by creation time, newest first.
     */
    public static List<RealmAchievement> getAllRecentModels(Realm realm) {
        realm.checkIfValid();
        RealmQuery<RealmAchievement> allRecentParentSelection = new RealmQuery<>(realm, RealmAchievement.class);
        // 按 value、token 去重
        String[] remainingFieldNames = {"token"};
        allRecentParentSelection.distinct("value", remainingFieldNames);
        return allRecentParentSelection.findAll().sort("createAt", Sort.DESCENDING);
    }

    /**
     * Returns the record with the greatest date for this schedule and token, or null when none
     * match.
     */
    public static RealmAchievement getLastModel(Realm realm, String scheduleId, String token) {
        realm.checkIfValid();

        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("scheduleId", scheduleId);
        RealmResults<RealmAchievement> achievementRealmResults = query.findAll();

        // sort is only called on a non-empty result, because first() on empty results throws.
        if (achievementRealmResults.size() > 0) {
            return achievementRealmResults.sort("date", Sort.DESCENDING).first();
        }

        return null;
    }

    /**
     * Returns every record for the schedule, newest creation time first.
     */
    public static List<RealmAchievement> getModelByScheduleId(Realm realm, String scheduleId) {
        realm.checkIfValid();

        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("scheduleId", scheduleId);
        RealmResults<RealmAchievement> achievementRealmResults = query.findAll();
        return achievementRealmResults.sort("createAt", Sort.DESCENDING);
    }

    /**
     * Unlike the other lists, this one is returned unsorted.
     */
    public static List<RealmAchievement> getModelByScheduleIdToken(Realm realm, String scheduleId, String token) {
        realm.checkIfValid();

        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("scheduleId", scheduleId);
        RealmResults<RealmAchievement> achievementRealmResults = query.findAll();
        return achievementRealmResults;
    }

    public static List<RealmAchievement> getModelByScheduleIdTokenValue(Realm realm, String scheduleId, String token, int value) {
        realm.checkIfValid();

        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("value", value);
        RealmResults<RealmAchievement> achievementRealmResults = query.findAll();
        return achievementRealmResults;
    }

    /**
     * Returns the creation time of the newest record with this token and value across all
     * schedules, or 0 when there is none.
     */
    public static long getModelLatestCreateTimeByTokenValue(Realm realm, String token, int value) {
        realm.checkIfValid();
        long createTime = 0;
        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("value", value);
        RealmResults<RealmAchievement> achievementRealmResults = query.findAll();
        RealmResults<RealmAchievement> tempResutl = achievementRealmResults.sort("createAt", Sort.DESCENDING);
        if (tempResutl.size() > 0) {
            createTime = tempResutl.get(0).getCreateAt();
        }
        return createTime;
    }

    public static int getModelNumAfterDate(Realm realm, String scheduleId, String token, long date) {
        realm.checkIfValid();
        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("scheduleId", scheduleId);
        // date >= 给定日期
        // The bound is inclusive: records whose date equals the given date are counted.
        query.greaterThanOrEqualTo("date", date);

        // count() returns a long, so the result is narrowed to int.
        return (int) query.count();
    }

    /**
     * Counts across all schedules, since no scheduleId filter is applied.
     */
    public static int getModelNumByTokenValue(Realm realm, String token, int value) {
        realm.checkIfValid();
        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("value", value);
        return (int) query.count();
    }

    public static int getModelNumByTokenValueId(Realm realm, String scheduleId, String token, int value) {
        realm.checkIfValid();

        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("scheduleId", scheduleId);
        query.equalTo("value", value);
        return (int) query.count();
    }

    /**
     * Returns live, unsorted results for the token across all schedules.
     */
    public static List<RealmAchievement> getModelsByToken(Realm realm,String token) {
        realm.checkIfValid();
        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        RealmResults<RealmAchievement> results = query.findAll();

        return results;
    }

    public static List<RealmAchievement> getModelsByTokenValue(Realm realm,String token, int value) {
        realm.checkIfValid();
        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        query.equalTo("token", token);
        query.equalTo("value", value);
        RealmResults<RealmAchievement> results = query.findAll();
        return results;
    }

    /**
     * Walks every record from newest to oldest and returns the first one whose token maps to a
     * known achievement that supports its value, or null when none qualify.
     */
    public static RealmAchievement getRecentModel(Context context, Realm realm) {
        realm.checkIfValid();

        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        RealmResults<RealmAchievement> results = query.findAll();
        results = results.sort("createAt", Sort.DESCENDING);

        if (results.size() > 0) {
            for (RealmAchievement achievement : results) {
                String token = achievement.getToken();
                int value = achievement.getValue();
                BaseAchievement checkAchievement = AppUtils.getAchievementByToken(context, token);
                // A token with no matching achievement is skipped rather than returned.
                if ((checkAchievement == null ? false : checkAchievement.isSupportValue(value))) {
                    return achievement;
                }
            }
        }

        return null;
    }

    /**
     * Returns a list with at most one element: the total_days record with the highest value, or an
     * empty list when there is none.
     */
    public static List<RealmAchievement> getTopModels(Realm realm) {
        realm.checkIfValid();

        RealmQuery<RealmAchievement> query = new RealmQuery<>(realm, RealmAchievement.class);
        List<RealmAchievement> list = new ArrayList<>();

        query.equalTo("token", "total_days");
        RealmResults<RealmAchievement> totalDaysResults = query.findAll();
        totalDaysResults = totalDaysResults.sort("value", Sort.DESCENDING);

        if (totalDaysResults.size() > 0) {
            list.add(totalDaysResults.first());
        }

        return list;
    }

    /**
     * The setters below return this, so calls can be chained.
     */
    public long getCreateAt() {
        return realmGet$createAt();
    }

    public RealmAchievement setCreateAt(long createAt) {
        realmSet$createAt(createAt);
        return this;
    }

    public long getDate() {
        return realmGet$date();
    }

    public RealmAchievement setDate(long date) {
        realmSet$date(date);
        return this;
    }

    public String getScheduleId() {
        return realmGet$scheduleId();
    }

    public RealmAchievement setScheduleId(String schedule_id) {
        realmSet$scheduleId(schedule_id);
        return this;
    }

    public int getTimezone() {
        return realmGet$timezone();
    }

    public RealmAchievement setTimezone(int timezone) {
        realmSet$timezone(timezone);
        return this;
    }

    public String getToken() {
        return realmGet$token();
    }

    public RealmAchievement setToken(String token) {
        realmSet$token(token);
        return this;
    }

    public int getValue() {
        return realmGet$value();
    }

    public RealmAchievement setValue(int value) {
        realmSet$value(value);
        return this;
    }

    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    public RealmAchievement setUniqueID(String uniqueID) {
        realmSet$uniqueID(uniqueID);
        return this;
    }

    /**
     * Always returns the fixed constant 3004 for every instance.
     */
    @Override
    public int getAttributeType() {
        return 3004;
    }

    /**
     * The public getters and setters above go through these accessors rather than the fields, so a
     * proxy subclass that overrides them sees every read and write.
     */
    @Override
    public long realmGet$createAt() {
        return createAt;
    }

    @Override
    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public String realmGet$scheduleId() {
        return scheduleId;
    }

    @Override
    public void realmSet$scheduleId(String schedule_id) {
        this.scheduleId = schedule_id;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }

    @Override
    public String realmGet$uniqueID() {
        return uniqueID;
    }

    @Override
    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public int realmGet$timezone() {
        return timezone;
    }

    @Override
    public void realmSet$timezone(int timezone) {
        this.timezone = timezone;
    }
}
