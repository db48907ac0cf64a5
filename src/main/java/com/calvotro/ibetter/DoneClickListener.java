package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.activity.IndexActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Done on the reorder screen: each schedule's displayIndex becomes its row position, saved and
 * synced; Home and the list then reload in that order.
 */
public final class DoneClickListener implements View.OnClickListener {

    public final IndexActivity activity;

    public DoneClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final List<RealmSchedule> schedules = activity.sortAdapter.schedules;
        activity.realm.executeTransaction(realm -> {
            for (int i = 0; i < schedules.size(); i++) {
                schedules.get(i).setDisplayIndex(i);
                AppUtils.saveModel(activity, realm, schedules.get(i), true);
            }
        });
        EventBus.getDefault().post(new MessageRefresh());
        activity.finish();
    }
}
