/*
 * Saves the mood chosen in a popup as a Realm record for one title and day, then closes the popup.
 * On click it reads the mood from the MoodView, builds a new record or updates a detached copy of
 * the given one, and writes it in an asynchronous transaction. After a successful write it may
 * check achievements, notifies the edit listener and posts a refresh event.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.ibetter.models.OnEditFinishListener;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.views.MoodView;

import io.realm.Realm;

import java.util.Calendar;
import java.util.GregorianCalendar;
import org.greenrobot.eventbus.EventBus;

public final class MoodSaveClickListener implements View.OnClickListener {
    public final RealmRecord record;
    public final TextView unfinishedBox;
    public final String recordTitle;
    public final OnEditFinishListener editFinishListener;
    public final PopupWindow popupWindow;
    public final Context context;
    public final View anchorView;
    public final int year;
    public final int month;
    public final int day;
    public final MoodView moodView;
    public final TextView finishedBox;

    public MoodSaveClickListener(MoodView moodView, TextView unfinishedBox, TextView finishedBox,
                          RealmRecord record, int year, int month, int day, String recordTitle,
                          Context context, View anchorView,
                          OnEditFinishListener editFinishListener, PopupWindow popupWindow) {
        this.moodView = moodView;
        this.unfinishedBox = unfinishedBox;
        this.finishedBox = finishedBox;
        this.record = record;
        this.year = year;
        this.month = month;
        this.day = day;
        this.recordTitle = recordTitle;
        this.context = context;
        this.anchorView = anchorView;
        this.editFinishListener = editFinishListener;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        final String word = moodView.getMoodWord();
        final int mood = moodView.getMoodType();
        // Nothing is saved, and the popup stays open, unless one of the two status boxes is
        // selected.
        if (!unfinishedBox.isSelected() && !finishedBox.isSelected()) {
            return;
        }
        final Realm realm = Realm.getDefaultInstance();
        // A stored record is changed on a detached copy; the transaction below writes it back.
        RealmRecord record = this.record != null && this.record.isManaged() ? realm.copyFromRealm(this.record) : this.record;
        if (record == null) {
            // The month goes straight to GregorianCalendar, so it is zero-based: month 0 is
            // January. A new record is marked unfinished only when that box is picked; otherwise
            // its flag stays as the constructor set it.
            record = new RealmRecord(recordTitle, new GregorianCalendar(year, month, day));
            record.setMoodType(mood);
            record.setMoodWord(word);
            if (unfinishedBox.isSelected()) {
                record.setUnfinished(true);
            }
        } else {
            record.setMoodType(mood);
            record.setMoodWord(word);
            // Done or undone as picked, so an undone record can be marked done.
            record.setUnfinished(unfinishedBox.isSelected());
        }

        // The commit callback runs as the transaction body; the lambda runs only on success, and
        // no error callback is given.
        realm.executeTransactionAsync(new ModelCommitCallback(record, true, context),
                () -> {
                    // Achievements are checked only for finished entries, passing the start of the
                    // chosen day in milliseconds.
                    if (!unfinishedBox.isSelected()) {
                        final Calendar created = new GregorianCalendar(year, month, day);
                        BaseAchievement.checkAchievementsWithEntry((Activity) context, anchorView,
                                recordTitle, created.getTimeInMillis(),
                                1);
                    }
                    if (editFinishListener != null) editFinishListener.onEditFished();
                    EventBus.getDefault().post(new MessageRefresh());
                },
                null
        );
        // The handle is closed and the popup dismissed right after the write is queued, without
        // waiting for its result.
        realm.close();
        popupWindow.dismiss();
    }

}
