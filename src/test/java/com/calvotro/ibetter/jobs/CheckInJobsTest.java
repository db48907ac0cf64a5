package com.calvotro.ibetter.jobs;

import static com.calvotro.ibetter.jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.RecordTransaction;
import com.calvotro.ibetter.ViewPagerAdapter;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.MoodActivity;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.views.CalendarView;
import com.calvotro.ibetter.ui.views.CalendarView.ScheduleYearView;
import com.calvotro.ibetter.ui.views.DragHomeCardLayout;
import com.calvotro.ibetter.ui.views.MoodView;
import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;

// Check-ins on Home, moods and the calendars, driven from the running app.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CheckInJobsTest {

    @Before
    public void fresh() {
        reset();
    }

    private static RealmRecord todaysRecord(String scheduleId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(realm, scheduleId, Calendar.getInstance());
            return record == null ? null : realm.copyFromRealm(record);
        } finally {
            realm.close();
        }
    }

    @Test
    public void tapAHomeCardChecksTheHabitInTapAgainRemovesItSwipeRightMarksItUndone() {
        RealmSchedule habit = addSchedule("Read", "3");
        MainActivity main = start(MainActivity.class, null);
        DragHomeCardLayout card = ancestor(findText(main.mViewpager, "Read"), DragHomeCardLayout.class);
        tap(card.cardView);
        await(() -> todaysRecord(habit.getUniqueID()) != null);
        assertFalse(todaysRecord(habit.getUniqueID()).isUnfinished());
        TextView badge = main.mTab.getTabAt(0).getCustomView().findViewById(R.id.text_badge);
        await(() -> badge.getText().length() == 0);
        card = ancestor(findText(main.mViewpager, "Read"), DragHomeCardLayout.class);
        tap(card.cardView);
        await(() -> todaysRecord(habit.getUniqueID()) == null);
        // Swiped right the card is marked undone.
        DragHomeCardLayout again = ancestor(findText(main.mViewpager, "Read"), DragHomeCardLayout.class);
        swipe(again.cardView, again.getWidth() * 0.6f);
        await(() -> todaysRecord(habit.getUniqueID()) != null);
        assertTrue(todaysRecord(habit.getUniqueID()).isUnfinished());
    }

    @Test
    public void aCheckInOfAHabitWithMoodsAsksForTheMoodAndKeepsIt() {
        RealmSchedule habit = addSchedule("Run", "4");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(RealmSchedule.class).findFirst().setAllowMood(true));
        realm.close();
        MainActivity main = start(MainActivity.class, null);
        DragHomeCardLayout card = ancestor(findText(main.mViewpager, "Run"), DragHomeCardLayout.class);
        tap(card.cardView);
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        MoodActivity mood = start(MoodActivity.class, request);
        mood.mMoodView.grid.getChildAt(2).performClick();
        mood.mMoodView.getTextMood().setText("light legs");
        mood.findViewById(R.id.text_confirm).performClick();
        idle();
        RealmRecord record = todaysRecord(habit.getUniqueID());
        assertEquals(3, record.getMoodType());
        assertEquals("light legs", record.getMoodWord());
        assertEquals(66, shadowOf(mood).getResultCode());
        shadowOf(main).receiveResult(request, 66, shadowOf(mood).getResultIntent());
        idle();
    }

    @Test
    public void pickADayOnTheWeekCalendarShowsThatDaysHabits() {
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DATE, -10);
        RealmSchedule old = addSchedule("Old", "1");
        old.setStartTime(tenDaysAgo);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(old));
        realm.close();
        addSchedule("New", "2");
        MainActivity main = start(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        await(() -> findText(home.mRecyclerView, "New") != null && findText(home.mRecyclerView, "Old") != null);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        dayCell(home.mCalendarView, yesterday).performClick();
        await(() -> findText(home.mRecyclerView, "New") == null);
        assertNotNull(findText(home.mRecyclerView, "Old"));
    }

    @Test
    public void homesWeekRowsStartOnTheChosenDayInALocaleWhoseWeekStartsOnMonday() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            addSchedule("Read", "3");
            // Sunday, then Monday first: today's row (the third, under two weeks ahead) starts on
            // that day on or before today.
            for (int first = Calendar.SUNDAY; first <= Calendar.MONDAY; first++) {
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("first_day_of_week", first).commit();
                AppPreferences.initialized = false;
                HomeFragment home = (HomeFragment) start(MainActivity.class, null).fragments.get(0);
                Calendar rowStart = Calendar.getInstance();
                rowStart.add(Calendar.DATE, -((rowStart.get(Calendar.DAY_OF_WEEK) - first + 7) % 7));
                List<CalendarView.CalendarDay> rows = home.mCalendarView.adapter.days;
                assertEquals(rowStart.get(Calendar.DATE), rows.get(2).dayList.get(0).day);
                assertNotNull(dayCell(home.mCalendarView, Calendar.getInstance()));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theArrowOpensHomesWeekCalendarOverThePageAndBackDraggingTheListShrinksItToOneRowAndBack() {
        addSchedule("Read", "3");
        MainActivity main = start(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        CalendarView calendar = home.mCalendarView;
        calendar.arrowView.performClick();
        idle();
        assertEquals(((View) calendar.getParent()).getHeight(), calendar.getHeight());
        assertEquals(180f, calendar.arrowView.getRotation(), 0f);
        calendar.arrowView.performClick();
        idle();
        assertEquals(calendar.normalHomeHeight, calendar.getHeight());
        assertEquals(0f, calendar.arrowView.getRotation(), 0f);
        // Dragged up by the list it shrinks to one row of weeks side by side; dragged down it opens again.
        drag(home.mRecyclerView, 0, -calendar.normalHomeHeight);
        assertEquals(calendar.smallHomeHeight, calendar.getHeight());
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) calendar.recyclerView.getLayoutManager()).getOrientation());
        drag(home.mRecyclerView, 0, calendar.normalHomeHeight);
        assertEquals(calendar.normalHomeHeight, calendar.getHeight());
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) calendar.recyclerView.getLayoutManager()).getOrientation());
    }

    @Test
    public void tapADayOnAHabitsMonthCalendarEditsThatDaysRecordAndTheTotalAndYearCalendarFollow() {
        RealmSchedule habit = addSchedule("Swim", "5");
        EditActivity show = showFromList(start(MainActivity.class, null), "Swim");
        View month = show.mRecyclerView.findViewById(R.id.view_pager);
        Calendar today = Calendar.getInstance();
        await(() -> dayCell(month, today) != null);
        dayCell(month, today).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.text_top).performClick();
        ((MoodView) popup.findViewById(R.id.view_mood)).grid.getChildAt(1).performClick();
        popup.findViewById(R.id.text_confirm).performClick();
        await(() -> todaysRecord(habit.getUniqueID()) != null);
        RealmRecord record = todaysRecord(habit.getUniqueID());
        assertFalse(record.isUnfinished());
        assertEquals(2, record.getMoodType());
        // The page's total and its year calendar follow.
        await(() -> "1".contentEquals(((TextView) show.mRecyclerView.findViewById(R.id.text_day_num)).getText()));
        ((TabLayout) show.mRecyclerView.findViewById(R.id.tab)).getTabAt(1).select();
        await(() -> {
            StuckViewPager pager = show.mRecyclerView.findViewById(R.id.view_pager);
            View year = ((CalendarView) ((ViewPagerAdapter) pager.getAdapter()).views.get(1)).recyclerView.getChildAt(0);
            List<Integer> days = year instanceof ScheduleYearView && ((ScheduleYearView) year).monthColors != null
                    ? ((ScheduleYearView) year).monthColors.get(today.get(Calendar.MONTH)) : null;
            return days != null && days.get(today.get(Calendar.DAY_OF_MONTH) - 1) == ScheduleYearView.colorDone;
        });
    }

    // Rules beneath the jobs.

    @Test
    public void oneRecordPerHabitAndDayThatACheckInUpdatesAndAnUncheckDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        RealmSchedule habit = addSchedule("Read", "1");
        Calendar day = new GregorianCalendar(2026, Calendar.JANUARY, 9);
        DataDisplayModel card = new DataDisplayModel().setScheduleId(habit.getUniqueID());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new RecordTransaction(null, true, false, context, card, day, false, false, null, habit));
        RealmRecord record = realm.copyFromRealm(realm.where(RealmRecord.class).findFirst());
        assertEquals("r_" + habit.getUniqueID() + "_2026_1_9", record.getUniqueID());
        realm.executeTransaction(new RecordTransaction(record, true, true, context, card, day, false, false, null, habit));
        assertEquals(1, realm.where(RealmRecord.class).count());
        assertTrue(realm.where(RealmRecord.class).findFirst().isUnfinished());
        realm.executeTransaction(new RecordTransaction(record, false, false, context, card, day, false, false, null, habit));
        assertEquals(0, realm.where(RealmRecord.class).count());
        realm.close();
    }

    @Test
    public void undoneCountAndCalendarDayStateFollowTheDaysRecords() {
        Context context = RuntimeEnvironment.getApplication();
        RealmSchedule read = addSchedule("Read", "1"), run = addSchedule("Run", "2");
        Calendar today = Calendar.getInstance();
        CalendarView calendar = new CalendarView(context);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, RealmSchedule.getUndoneModelNum(context, realm, today));
        assertEquals(0, calendar.getDayState(realm, today));
        // Marked undone is still undone and leaves the day empty.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmRecord(read.getUniqueID(), today).setUnfinished(true)));
        assertEquals(2, RealmSchedule.getUndoneModelNum(context, realm, today));
        assertEquals(0, calendar.getDayState(realm, today));
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmRecord(read.getUniqueID(), today)));
        assertEquals(1, RealmSchedule.getUndoneModelNum(context, realm, today));
        assertEquals(3, calendar.getDayState(realm, today));
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmRecord(run.getUniqueID(), today)));
        assertEquals(0, RealmSchedule.getUndoneModelNum(context, realm, today));
        assertEquals(1, calendar.getDayState(realm, today));
        realm.close();
    }
}
