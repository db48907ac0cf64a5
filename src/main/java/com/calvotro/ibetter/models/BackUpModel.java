/*
 * Backup payload that adds four lists (achievements, records, reminders and schedules) to the
 * device id and version held by CSBaseBackUpModel. Each setter returns this, so a backup can be
 * built in one chained expression.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_app.models.CSBaseBackUpModel;

import java.util.List;

public class BackUpModel extends CSBaseBackUpModel {
    public List<RealmAchievement> mAchievements;
    public List<RealmRecord> mRecords;
    public List<RealmReminder> mReminders;
    public List<RealmSchedule> mSchedules;



    /**
     * Only the device id and version go to the base class, and the four lists start as null.
     */
    public BackUpModel(long deviceId, int version) {
        super(deviceId, version);
    }


    public List<RealmAchievement> getAchievements() {
        return mAchievements;
    }


    /**
     * The list reference is stored as given, so later changes to the caller's list show up in this
     * backup.
     */
    public BackUpModel setAchievements(List<RealmAchievement> achievements) {
        mAchievements = achievements;
        return this;
    }


    public List<RealmRecord> getRecords() {
        return mRecords;
    }


    public BackUpModel setRecords(List<RealmRecord> records) {
        mRecords = records;
        return this;
    }


    public List<RealmReminder> getReminders() {
        return mReminders;
    }


    public BackUpModel setReminders(List<RealmReminder> reminders) {
        mReminders = reminders;
        return this;
    }


    public List<RealmSchedule> getSchedules() {
        return mSchedules;
    }


    public BackUpModel setSchedules(List<RealmSchedule> schedules) {
        mSchedules = schedules;
        return this;
    }

}
