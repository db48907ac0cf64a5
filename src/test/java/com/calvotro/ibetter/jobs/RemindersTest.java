package com.calvotro.ibetter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.ScheduleCardAdapter;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

// Reminders on a habit: the edit screen's reminder card, Done, the exact alarms.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RemindersTest {

    @Before
    public void freshPreferences() {
        AppPreferences.initialized = false;
    }

    static ScheduleCardAdapter.CardViewHolder card(EditActivity edit, int viewType) {
        for (int i = 0; i < edit.mAdapter.getItemCount(); i++) {
            if (edit.mAdapter.getItemViewType(i) != viewType) continue;
            edit.mRecyclerView.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            return (ScheduleCardAdapter.CardViewHolder) edit.mRecyclerView.findViewHolderForAdapterPosition(i);
        }
        return null;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void aReminderSetOnTheEditScreenIsSavedAndItsAlarmSet() {
        MainActivity main = Jobs.startApp();
        main.toolbar.findViewById(R.id.image_right).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ((EditText) card(edit, 8).viewContent.findViewWithTag("viewTitle").findViewById(R.id.edit_title)).setText("Stretch");
        ScheduleCardAdapter.CardViewHolder remind = card(edit, 6);
        remind.viewContent.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        remind.viewContent.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView type = picker.findViewById(R.id.recycler_year);
        RecyclerView hour = picker.findViewById(R.id.recycler_month);
        RecyclerView minute = picker.findViewById(R.id.recycler_date);
        int row = type.getChildAt(0).getHeight();
        type.smoothScrollBy(0, 3 * row);
        hour.smoothScrollBy(0, 7 * row);
        minute.smoothScrollBy(0, 30 * row);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        edit.toolbar.findViewById(R.id.text_right).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        edit.toolbar.findViewById(R.id.text_right).performClick();
        assertTrue(Jobs.waitFor(() -> !alarms().getScheduledAlarms().isEmpty()));
        Realm realm = Realm.getDefaultInstance();
        List<RealmSchedule> habits = RealmSchedule.getAllModels(realm);
        assertEquals("Stretch", habits.get(0).getName());
        RealmReminder reminder = RealmReminder.getModelsByScheduleId(realm, habits.get(0).getUniqueID()).get(0);
        assertEquals(3, reminder.getRepeatType());
        assertEquals(7 * 60 + 30, reminder.getTime());
        realm.close();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }

    private static RealmSchedule habitWithReminder(Realm realm, int repeatType, int time) {
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName("Drink water");
        schedule.setReminderOn(true);
        RealmReminder reminder = new RealmReminder(schedule.getUniqueID());
        reminder.setRepeatType(repeatType);
        reminder.setTime(time);
        realm.executeTransaction(r -> { r.copyToRealmOrUpdate(schedule); r.copyToRealmOrUpdate(reminder); });
        return schedule;
    }

    @Test
    public void theAppStartSetsTheAlarmWhichPostsTheHabitsNotificationAndSetsTheNextOne() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        habitWithReminder(realm, 0, 23 * 60 + 59);
        realm.close();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        alarms().fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Drink water", shadowOf(posted).getContentText().toString());
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(23, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, next.get(Calendar.MINUTE));
    }

    // The first time after now at that hour whose weekday the repeat type allows.
    private static long expected(int repeatType, int time) {
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, time / 60);
        at.set(Calendar.MINUTE, time % 60);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        while (true) {
            int day = at.get(Calendar.DAY_OF_WEEK);
            boolean allowed = repeatType == 0
                    || (repeatType == 1 ? day != Calendar.SATURDAY && day != Calendar.SUNDAY : day == repeatType - 1);
            if (allowed && at.getTimeInMillis() >= now) return at.getTimeInMillis();
            at.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    @Test
    public void eachRepeatTypeSetsItsNextTimeAndPausingCancels() {
        Context context = RuntimeEnvironment.getApplication();
        for (int repeatType = 0; repeatType <= 8; repeatType++) {
            for (int time : new int[] {0, 12 * 60, 23 * 60 + 59}) {
                AppUtils.scheduleAlarm(context, 7, repeatType, "Read", time);
                assertEquals("type " + repeatType + " at " + time, expected(repeatType, time),
                        alarms().getNextScheduledAlarm().triggerAtTime);
            }
        }
        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule schedule = habitWithReminder(realm, 1, 8 * 60);
        AppUtils.rescheduleAllReminders(context, realm);
        assertEquals(1, alarms().getScheduledAlarms().size());
        realm.executeTransaction(r -> AppUtils.setScheduleDisabled(schedule.getUniqueID(), true, context, r));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        realm.close();
    }

    @Test
    public void deletingTheHabitOnItsEditScreenCancelsItsAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        Realm realm = Jobs.realm();
        RealmSchedule schedule = habitWithReminder(realm, 0, 9 * 60);
        AppUtils.rescheduleAllReminders(context, realm);
        assertEquals(1, alarms().getScheduledAlarms().size());
        Intent intent = new Intent(context, EditActivity.class)
                .putExtra("PARAM_MODE", EditActivity.EDIT_MODE_EDIT).putExtra("PARAMEDULE_ID", schedule.getUniqueID());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        card(edit, 11).textConfirm.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(0, RealmSchedule.getAllModelNum(realm));
        realm.close();
    }
}
