/*
 * Realm-stored reminder tied to a schedule, holding a time, a repeat type and an integer request
 * id. Its primary key is rebuilt from scheduleId, repeatType and time whenever setRepeatType or
 * setTime runs, so scheduleId must be set before them, and two reminders with the same three
 * values get one key. getModelsByScheduleId returns every reminder for a schedule as live results.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calvotro_ibetter_models_RealmReminderRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Random;

public class RealmReminder extends RealmObject implements CSBaseSyncAttribute, com_calvotro_ibetter_models_RealmReminderRealmProxyInterface{
    @Expose
    @SerializedName("2")
    public int repeatType;
    /**
     * Random int assigned in the scheduleId constructor; generateRequestId fills it only when it
     * is still 0, e.g. on an instance built with the no-arg constructor.
     */
    public int requestId;
    public String scheduleId;
    @Expose
    @SerializedName("1")
    public int time;
    @PrimaryKey
    public String uniqueID;

    /**
     * Live, unsorted results; empty rather than null when nothing matches.
     */
    public static RealmResults<RealmReminder> getModelsByScheduleId(Realm realmHelper, String scheduleId) {
        realmHelper.checkIfValid();
        RealmQuery<RealmReminder> query = new RealmQuery<>(realmHelper, RealmReminder.class);
        query.equalTo("scheduleId", scheduleId);

        return query.findAll();
    }

    public RealmReminder() {
        // managed proxies need their state set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The key starts as m_<scheduleId>_0_0 and changes once time or repeat type is set.
     */
    public RealmReminder(String scheduleId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setScheduleId(scheduleId);
        this.setUniqueID(generateId(scheduleId, 0, 0));
        this.setRequestId(new Random().nextInt());
    }

    /**
     * Example: schedule s1, repeat type 2, time 540 gives m_s1_2_540.
     */
    private String generateId(String scheduleId, int repeatType, int time){
        return "m_" + scheduleId + "_" + repeatType + "_" + time ;
    }

    public void generateRequestId(){
        if(this.realmGet$requestId() == 0){
            this.realmSet$requestId((new Random().nextInt()));
        }
    }

    @Override
    public int getAttributeType() {
        return 3003;
    }

    public int getRepeatType() {
        return this.realmGet$repeatType();
    }

    public int getRequestId() {
        return this.realmGet$requestId();
    }

    public String getScheduleId() {
        return this.realmGet$scheduleId();
    }

    public int getTime() {
        return this.realmGet$time();
    }

    public String getUniqueID() {
        return this.realmGet$uniqueID();
    }

    @Override
    public int realmGet$repeatType() {
        return this.repeatType;
    }

    @Override
    public int realmGet$requestId() {
        return this.requestId;
    }

    @Override
    public String realmGet$scheduleId() {
        return this.scheduleId;
    }

    @Override
    public int realmGet$time() {
        return this.time;
    }

    @Override
    public String realmGet$uniqueID() {
        return this.uniqueID;
    }

    @Override
    public void realmSet$repeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    @Override
    public void realmSet$requestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void realmSet$scheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    @Override
    public void realmSet$time(int time) {
        this.time = time;
    }

    @Override
    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * Rebuilds the key from the stored time, so setting time then repeat type, or the reverse,
     * ends with the same key.
     */
    public RealmReminder setRepeatType(int repeatType) {
        this.realmSet$repeatType(repeatType);
        this.realmSet$uniqueID(generateId(this.realmGet$scheduleId(), repeatType, this.realmGet$time()));
        return this;
    }

    public RealmReminder setRequestId(int requestId) {
        this.realmSet$requestId(requestId);
        return this;
    }

    public RealmReminder setScheduleId(String scheduleId) {
        this.realmSet$scheduleId(scheduleId);
        return this;
    }

    public RealmReminder setTime(int time) {
        this.realmSet$time(time);
        this.realmSet$uniqueID(generateId(this.realmGet$scheduleId(), this.realmGet$repeatType(), time));
        return this;
    }

    public RealmReminder setUniqueID(String uniqueID) {
        this.realmSet$uniqueID(uniqueID);
        return this;
    }
}
