/*
 * Relationship data for sync made of three lists of id strings, achievements, records and
 * reminders, which Gson serializes under keys "1", "2" and "3". The class declares no constructor,
 * so each list stays null until its setter runs or Gson fills it. Each setter stores the given
 * list reference rather than a copy and returns this, so calls can be chained.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationSchedule implements CSBaseSyncRelationship {

    @SerializedName("1")
    @Expose
    public List<String> achievements;

    @SerializedName("2")
    @Expose
    public List<String> records;

    @SerializedName("3")
    @Expose
    public List<String> reminders;

    public List<String> getAchievements() {
        return achievements;
    }

    public List<String> getRecords() {
        return records;
    }

    public List<String> getReminders() {
        return reminders;
    }

    public SyncRelationSchedule setAchievements(List<String> achievements) {
        this.achievements = achievements;
        return this;
    }

    public SyncRelationSchedule setRecords(List<String> records) {
        this.records = records;
        return this;
    }

    public SyncRelationSchedule setReminders(List<String> reminders) {
        this.reminders = reminders;
        return this;
    }
}
