package com.calvotro.ibetter;

import android.widget.CompoundButton;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.messages.MessageRefresh;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * The running/paused switch on a schedule's list card (checked = running): pauses or resumes
 * the schedule in a transaction, which also cancels or sets its alarms, then refreshes the lists.
 */
public final class PauseSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ScheduleCardAdapter adapter;

    public final DataDisplayModel model;

    public PauseSwitchListener(ScheduleCardAdapter adapter, DataDisplayModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        final String scheduleId = model.getScheduleId();
        final boolean disabled = !isChecked;
        model.setDisabled(disabled);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(r -> AppUtils.setScheduleDisabled(scheduleId, disabled, adapter.context, r),
                () -> EventBus.getDefault().post(new MessageRefresh()));
        realm.close();
    }
}
