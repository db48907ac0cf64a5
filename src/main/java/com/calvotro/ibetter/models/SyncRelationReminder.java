/*
 * Wraps a list of schedule id strings as a sync relationship; Gson reads and writes it under key
 * "1".
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationReminder implements CSBaseSyncRelationship {

    @SerializedName("1")
    @Expose
    public List<String> scheduleId;

    /**
     * Leaves scheduleId null; code that reads it must handle that case.
     */
    public SyncRelationReminder() {
    }

    /**
     * The list is stored by reference, so changes the caller makes afterwards are visible here.
     */
    public SyncRelationReminder(List<String> scheduleId) {
        this.scheduleId = scheduleId;
    }

    public List<String> getScheduleId() {
        return scheduleId;
    }

    public SyncRelationReminder setScheduleId(List<String> scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }
}
