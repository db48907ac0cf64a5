/*
 * A Realm transaction that applies one on or off change to a schedule's record for a given date.
 * With an existing record, turning it off deletes the records for that schedule and date, and
 * keeping it on updates the unfinished flag. With no record and active set, it creates one and can
 * schedule MoodActivity to open 100 ms later on the main thread. Every path that does not delete
 * ends by saving through AppUtils.saveModel. The fields only carry the caller's inputs into
 * execute.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MoodActivity;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.Calendar;

public final class RecordTransaction implements Realm.Transaction {
    public final RealmRecord record;

    public final boolean active;
    public final boolean unfinished;
    public final Context context;
    public final DataDisplayModel model;
    public final Calendar calendar;
    public final boolean animate;
    public final boolean useTransition;
    public final View view;
    public final RealmSchedule schedule;

    public RecordTransaction(RealmRecord record, boolean active, boolean unfinished, Context context,
                      DataDisplayModel model, Calendar calendar, boolean animate, boolean useTransition, View view, RealmSchedule schedule) {
        this.record = record;
        this.active = active;
        this.unfinished = unfinished;
        this.context = context;
        this.model = model;
        this.calendar = calendar;
        this.animate = animate;
        this.useTransition = useTransition;
        this.view = view;
        this.schedule = schedule;
    }

    @Override
    public void execute(Realm helper) {
        RealmRecord realmRecord;
        if (record != null) {
            ToStringHelper.newBuilder("record Threadpool: ").append(record.getUniqueID()).toString();
            if (!active) {
                // Deletes by schedule id and date, not by this record's id, and returns before the
                // save at the end.
                RealmRecord.deleteModelByScheduleAndDateIdSyncInTrans(context,
                        helper, model.getScheduleId(), calendar);
                return;
            }
            realmRecord = record;
            // Writes the flag only when it actually changes.
            if (unfinished != realmRecord.isUnfinished()) {
                realmRecord.setUnfinished(unfinished);
            }
        } else {
            realmRecord = null;
            if (active) {
                realmRecord = new RealmRecord(model.getScheduleId(), calendar);
                if (unfinished) {
                    realmRecord.setUnfinished(true);
                }
                if (animate) {
                    RealmRecord newRecord = realmRecord;
                    // Runs later on the main thread, not inside the transaction, and needs context
                    // to be an Activity because of the casts below.
                    CSThreadpoolExecutorHelper.getMainThreadInstance().executeDelay(() -> {
                        Bundle options;
                        if (useTransition) {
                            // Pairs three views with the transition names icon, title and
                            // mood_word for a shared-element animation.
                            androidx.core.util.Pair[] pairs = new androidx.core.util.Pair[3];
                            pairs[0] = new androidx.core.util.Pair<>(view.findViewById(R.id.image_icon), "icon");
                            pairs[1] = new androidx.core.util.Pair<>(view.findViewById(R.id.text_title), "title");
                            pairs[2] = new androidx.core.util.Pair<>(view.findViewById(R.id.text_sub_title), "mood_word");
                            TransitionOptions transitionOptions;
                            // Scene transitions need Lollipop or later, and ActivityOptions
                            // accepts only android.util.Pair, so the androidx pairs are converted;
                            // older devices get plain options.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Pair[] pairArray = new Pair[pairs.length];
                                for (int i = 0; i < pairs.length; i++) {
                                    pairArray[i] = Pair.create((View) pairs[i].first, (String) pairs[i].second);
                                }
                                transitionOptions = new TransitionOptions.CompatBuilder(ActivityOptions.makeSceneTransitionAnimation((Activity) context, pairArray));
                            } else {
                                transitionOptions = new TransitionOptions();
                            }
                            options = transitionOptions.toBundle();
                        } else {
                            options = null;
                        }

                        MoodActivity.start((Activity) context, options, schedule, newRecord);
                    }, 100);
                }
            }
        }

        // Reached by the path that updates an existing record and the path that creates a new one.
        AppUtils.saveModel(context, helper, realmRecord, true);
    }
}
