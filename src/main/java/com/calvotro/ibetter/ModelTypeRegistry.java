package com.calvotro.ibetter;

import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.SyncRelationAchievement;
import com.calvotro.ibetter.models.SyncRelationRecord;
import com.calvotro.ibetter.models.SyncRelationReminder;

/**
 * Sync model type codes to the classes of a commit's attribute ("a") and relationship ("r"):
 * 3001 schedule, 3002 record, 3003 reminder, 3004 achievement (CloudSyncHelper.createCommit).
 */
public class ModelTypeRegistry {

    public ModelTypeRegistry(UserSession owner) {
    }

    public Class getAttributeClass(int type) {
        switch (type) {
            case 3001: return RealmSchedule.class;
            case 3002: return RealmRecord.class;
            case 3003: return RealmReminder.class;
            case 3004: return RealmAchievement.class;
            default: return null;
        }
    }

    /** Schedules carry no relationship; the others name their schedule. */
    public Class getRelationshipClass(int type) {
        switch (type) {
            case 3002: return SyncRelationRecord.class;
            case 3003: return SyncRelationReminder.class;
            case 3004: return SyncRelationAchievement.class;
            default: return null;
        }
    }
}
