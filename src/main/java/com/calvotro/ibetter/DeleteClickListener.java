package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.kndfdxg.dfdgjg.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The edit screen's delete row: after a confirmation the schedule's alarms are cancelled and the
 * schedule and its reminders deleted (its records are dropped where they are listed without a
 * schedule). The refresh then closes the screen, whose schedule is gone.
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
            new DeleteModelsTransaction(reminderIds, RealmReminder.class, true, adapter.context).execute(realm);
            new DeleteModelsTransaction(Collections.singletonList(scheduleId), RealmSchedule.class, true, adapter.context).execute(realm);
        });
        EventBus.getDefault().post(new MessageRefresh());
        AnalyticsTracker.update(adapter.context);
    }
}
