package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.kndfdxg.dfdgjg.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The edit screen's delete row: after a confirmation the schedule's alarms are cancelled, the
 * schedule is deleted with its reminders, records and achievements, and the screen closes; the
 * refresh then closes the show screen beneath, whose schedule is gone.
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public DeleteClickListener(ScheduleCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(adapter.context)
                .setMessage(R.string.delete_schedule_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> delete())
                .show();
    }

    public void delete() {
        final String scheduleId = adapter.schedule.getUniqueID();
        adapter.realm.executeTransaction(realm -> {
            RealmSchedule schedule = RealmSchedule.getModelById(realm, scheduleId);
            if (schedule == null) return;
            AppUtils.cancelScheduleReminders(adapter.context, realm, schedule);
            List<String> reminderIds = new ArrayList<>();
            for (RealmReminder reminder : RealmReminder.getModelsByScheduleId(realm, scheduleId)) {
                reminderIds.add(reminder.getUniqueID());
            }
            List<String> recordIds = new ArrayList<>();
            List<RealmRecord> records = RealmRecord.getAllModelsByScheduleId(realm, scheduleId);
            if (records != null) {
                for (RealmRecord record : records) recordIds.add(record.getUniqueID());
            }
            List<String> achievementIds = new ArrayList<>();
            for (RealmAchievement achievement : RealmAchievement.getModelByScheduleId(realm, scheduleId)) {
                achievementIds.add(achievement.getUniqueID());
            }
            new DeleteModelsTransaction(reminderIds, RealmReminder.class, true, adapter.context).execute(realm);
            new DeleteModelsTransaction(recordIds, RealmRecord.class, true, adapter.context).execute(realm);
            new DeleteModelsTransaction(achievementIds, RealmAchievement.class, true, adapter.context).execute(realm);
            new DeleteModelsTransaction(Collections.singletonList(scheduleId), RealmSchedule.class, true, adapter.context).execute(realm);
        });
        EventBus.getDefault().post(new MessageRefresh());
        AnalyticsTracker.update(adapter.context);
        ((Activity) adapter.context).finish();
    }
}
