package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;

import io.realm.RealmList;

/**
 * The reminder switch on the edit screen: sets the schedule's reminder flag and the row's title,
 * and lists one row per reminder below the switch row while it is on. Turning it on without a
 * stored reminder adds one; "click to add" adds another. The rows are rebuilt after the current bind,
 * once the switch row is in the card.
 */
public final class RemindSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ScheduleCardAdapter adapter;

    public final View remindSwitch;

    public final SwitchCompat switchCompat;

    public final TextView addNewTextView;

    public final ScheduleCardAdapter.CardViewHolder holder;

    public RemindSwitchListener(ScheduleCardAdapter adapter, View remindSwitch, SwitchCompat switchCompat,
                                TextView addNewTextView, ScheduleCardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.remindSwitch = remindSwitch;
        this.switchCompat = switchCompat;
        this.addNewTextView = addNewTextView;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, final boolean isChecked) {
        final RealmSchedule schedule = adapter.schedule;
        schedule.setReminderOn(isChecked);
        ((TextView) remindSwitch.findViewById(R.id.edit_title)).setText(isChecked ? R.string.title_remind_on : R.string.title_remind_off);
        if (isChecked && schedule.getReminders() == null) schedule.setReminders(new RealmList<>());
        if (isChecked && schedule.getReminders().isEmpty()) {
            // The stored reminders (detached, so the pickers may change them), else a new one.
            schedule.getReminders().addAll(adapter.realm.copyFromRealm(RealmReminder.getModelsByScheduleId(adapter.realm, schedule.getUniqueID())));
            if (schedule.getReminders().isEmpty()) schedule.getReminders().add(new RealmReminder(schedule.getUniqueID()));
        }
        addNewTextView.setOnClickListener(isChecked ? v -> {
            RealmReminder reminder = new RealmReminder(schedule.getUniqueID());
            schedule.getReminders().add(reminder);
            holder.viewContent.addView(adapter.createReminderView(holder, reminder, switchCompat));
        } : null);
        holder.viewContent.post(() -> {
            ViewGroup content = holder.viewContent;
            for (int i = content.getChildCount() - 1; i >= 0; i--) {
                if (content.getChildAt(i) != remindSwitch) content.removeViewAt(i);
            }
            if (!switchCompat.isChecked()) return;
            for (RealmReminder reminder : schedule.getReminders()) {
                content.addView(adapter.createReminderView(holder, reminder, switchCompat));
            }
        });
    }
}
