package com.calvotro.ibetter.jobs;

import static com.calvotro.ibetter.jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.IndexActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.fragment.ListFragment;
import com.calvotro.ibetter.ui.fragment.MoreFragment;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import io.realm.Realm;

// Habits created, shown, edited, deleted, paused and reordered from the running app.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HabitJobsTest {

    @Before
    public void fresh() {
        reset();
    }

    /** Title bar + → the create screen: a name, the third icon, Done. */
    private static EditActivity createFromTitleBar(MainActivity main, String name) {
        main.toolbar.findViewById(R.id.image_right).performClick();
        return save(follow(main, EditActivity.class), name);
    }

    private static EditActivity save(EditActivity edit, String name) {
        RecyclerView list = edit.mRecyclerView;
        ((EditText) list.findViewWithTag("viewTitle").findViewById(R.id.edit_title)).setText(name);
        ((RecyclerView) list.findViewById(R.id.recycler_icon)).getChildAt(2).performClick();
        idle();
        edit.findViewById(R.id.text_right).performClick();
        idle();
        return edit;
    }

    @Test
    public void createAHabitFromTheTitleBarOnSaturdays() {
        MainActivity main = start(MainActivity.class, null);
        main.toolbar.findViewById(R.id.image_right).performClick();
        EditActivity edit = follow(main, EditActivity.class);
        // The repeat pattern row opens the pattern screen: "every week on", Saturday, Done.
        edit.mRecyclerView.findViewWithTag("viewPattern").performClick();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditActivity pattern = start(EditActivity.class, request);
        pattern.mRecyclerView.findViewById(R.id.pattern_weekday).performClick();
        View saturday = findText(pattern.mRecyclerView, DateUtils.getShortWeekdays2()[Calendar.SATURDAY]);
        saturday.performClick();
        pattern.findViewById(R.id.text_right).performClick();
        shadowOf(edit).receiveResult(request, shadowOf(pattern).getResultCode(), shadowOf(pattern).getResultIntent());
        // "Another one" until another quote shows: the shown quote is the one saved.
        EditText quote = edit.mRecyclerView.findViewWithTag("viewQuote_edit_text").findViewById(R.id.edit_title);
        String before;
        do {
            before = String.valueOf(quote.getHint());
            findText(edit.mRecyclerView, edit.getString(R.string.title_quote_switch)).performClick();
        } while (before.equals(String.valueOf(quote.getHint())));
        save(edit, "Read");
        await(() -> schedules().size() == 1);
        RealmSchedule saved = schedules().get(0);
        assertEquals("Read", saved.getName());
        assertEquals(String.valueOf(quote.getHint()), saved.getQuote());
        assertEquals("3", saved.getIcon());
        assertEquals(1, saved.getPatternType());
        assertEquals(1 << Calendar.SATURDAY, saved.getPatternValue());
        await(() -> findText(((ListFragment) main.fragments.get(1)).mRecyclerView, "Read") != null);
    }

    @Test
    public void theStartDateIsPickedOnItsWheels() {
        MainActivity main = start(MainActivity.class, null);
        main.toolbar.findViewById(R.id.image_right).performClick();
        EditActivity edit = follow(main, EditActivity.class);
        edit.mRecyclerView.findViewWithTag("viewStartDate").performClick();
        idle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView year = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
        year.smoothScrollBy(0, -year.getChildAt(0).getHeight());
        idle();
        save(edit, "Read");
        await(() -> schedules().size() == 1);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, schedules().get(0).getYear());
    }

    @Test
    public void theEmptyPagesCreateButtonsOpenTheCreateScreen() {
        MainActivity main = start(MainActivity.class, null);
        ((ListFragment) main.fragments.get(1)).mEmptyView.findViewById(R.id.button_create).performClick();
        assertEquals(EditActivity.EDIT_MODE_CREATE, follow(main, EditActivity.class).mMode);
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        home.getView().findViewById(R.id.button_create).performClick();
        save(follow(main, EditActivity.class), "Run");
        await(() -> schedules().size() == 1);
        assertEquals(home.calendar.get(Calendar.DAY_OF_MONTH), schedules().get(0).getDay());
    }

    @Test
    public void aHabitCreatedAfterTheAppCameBackFromTheBackgroundShowsInTheList() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The app goes to the background and comes back.
        app.pause().stop();
        app.restart().start().resume();
        MainActivity main = app.get();
        createFromTitleBar(main, "Read");
        await(() -> schedules().size() == 1);
        await(() -> findText(((ListFragment) main.fragments.get(1)).mRecyclerView, "Read") != null);
    }

    private static EditActivity editFromList(MainActivity main, String name) {
        EditActivity show = showFromList(main, name);
        show.findViewById(R.id.text_right).performClick();
        return follow(show, EditActivity.class);
    }

    @Test
    public void tapAListCardShowsTheHabitWithItsStatisticsAndCalendar() {
        addSchedule("Walk", "2");
        EditActivity show = showFromList(start(MainActivity.class, null), "Walk");
        assertEquals(EditActivity.EDIT_MODE_SHOW, show.mMode);
        assertEquals("0", ((TextView) show.mRecyclerView.findViewById(R.id.text_day_num)).getText().toString());
        assertNotNull(show.mRecyclerView.findViewById(R.id.view_pager));
    }

    @Test
    public void editAHabitFromItsPageAndTheListShowsTheNewName() {
        addSchedule("Walk", "2");
        MainActivity main = start(MainActivity.class, null);
        EditActivity edit = editFromList(main, "Walk");
        assertEquals(EditActivity.EDIT_MODE_EDIT, edit.mMode);
        ((EditText) edit.mRecyclerView.findViewWithTag("viewTitle").findViewById(R.id.edit_title)).setText("Walk far");
        edit.findViewById(R.id.text_right).performClick();
        await(() -> "Walk far".equals(schedules().get(0).getName()));
        await(() -> findText(main.mViewpager, "Walk far") != null);
    }

    @Test
    public void deleteAHabitAfterConfirmingTakesItsCheckInsAndClosesItsScreens() {
        Realm realm = Jobs.realm();
        RealmSchedule walk = Jobs.habit(realm, "Walk", 0, 4);
        Jobs.habit(realm, "Read", 0, 1);
        long now = System.currentTimeMillis();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmAchievement(walk.getUniqueID(), "days_in_row", now, 3, 0, now)));
        MainActivity main = start(MainActivity.class, null);
        EditActivity show = showFromList(main, "Walk");
        show.findViewById(R.id.text_right).performClick();
        EditActivity edit = follow(show, EditActivity.class);
        edit.mRecyclerView.scrollToPosition(edit.mAdapter.getItemCount() - 1);
        idle();
        edit.mRecyclerView.findViewById(R.id.text_confirm).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> schedules().size() == 1);
        await(() -> edit.isFinishing() && show.isFinishing());
        realm.refresh();
        assertEquals(1, realm.where(RealmRecord.class).findAll().size());
        assertEquals(0, realm.where(RealmAchievement.class).findAll().size());
        realm.close();
        await(() -> findText(main.mViewpager, "Walk") == null);
    }

    @Test
    public void pauseAHabitOnTheListAndHomeLeavesItOut() {
        addSchedule("Walk", "2");
        MainActivity main = start(MainActivity.class, null);
        main.mTab.getTabAt(1).select();
        await(() -> findText(main.mViewpager, "Walk") != null);
        ((SwitchCompat) main.mViewpager.findViewById(R.id.switch_pause)).performClick();
        await(() -> schedules().get(0).isDisabled());
        main.mTab.getTabAt(0).select();
        await(() -> main.mViewpager.findViewById(R.id.view_drag) == null);
        ((SwitchCompat) main.mViewpager.findViewById(R.id.switch_pause)).performClick();
        await(() -> !schedules().get(0).isDisabled());
    }

    @Test
    public void reorderHabitsInSettingsAndHomeFollows() {
        addSchedule("First", "1");
        addSchedule("Second", "2");
        MainActivity main = start(MainActivity.class, null);
        main.mTab.getTabAt(4).select();
        idle();
        ((MoreFragment) main.fragments.get(4)).mButtonSetting.performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        View row = findText(settings.getWindow().getDecorView(), settings.getString(R.string.setting_index));
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        row.performClick();
        IndexActivity index = follow(settings, IndexActivity.class);
        String top = index.sortAdapter.schedules.get(0).getName();
        index.mDragSortListView.moveItem(0, 1);
        index.findViewById(R.id.text_right).performClick();
        await(() -> schedules().stream().anyMatch(s -> s.getName().equals(top) && s.getDisplayIndex() == 1));
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        await(() -> !top.contentEquals(((TextView) home.mRecyclerView.getChildAt(0).findViewById(R.id.text_title)).getText()));
    }

    // Rules beneath the jobs.

    @Test
    public void withoutProAFourthHabitIsRefusedWithTheUpgradePopupAndWithProItIsSaved() {
        for (int i = 1; i <= 3; i++) addSchedule("Habit " + i, String.valueOf(i));
        MainActivity main = start(MainActivity.class, null);
        EditActivity edit = createFromTitleBar(main, "Fourth");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.view_price_1));
        assertFalse(edit.isFinishing());
        assertEquals(3, schedules().size());
        popup.dismiss();
        AppPreferences.setPro(edit, true);
        edit.findViewById(R.id.text_right).performClick();
        await(() -> schedules().size() == 4);
    }

    @Test
    public void aHabitShowsOnADateByItsPatternGoalAndPause() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar monday = new GregorianCalendar(2026, Calendar.MARCH, 2), tuesday = new GregorianCalendar(2026, Calendar.MARCH, 3);
        Calendar saturday = new GregorianCalendar(2026, Calendar.MARCH, 7);
        RealmSchedule weekdays = habit(1, 1), saturdays = habit(1, 1 << Calendar.SATURDAY), oncePerWeek = habit(2, 1), goalOfOne = habit(0, 0);
        goalOfOne.setGoal(1);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(goalOfOne);
            r.copyToRealmOrUpdate(new RealmRecord(oncePerWeek.getUniqueID(), monday));
            r.copyToRealmOrUpdate(new RealmRecord(goalOfOne.getUniqueID(), monday));
        });
        assertTrue(AppUtils.isScheduleVisibleOnDate(context, realm, weekdays, monday));
        assertFalse(AppUtils.isScheduleVisibleOnDate(context, realm, weekdays, saturday));
        assertTrue(AppUtils.isScheduleVisibleOnDate(context, realm, saturdays, saturday));
        assertFalse(AppUtils.isScheduleVisibleOnDate(context, realm, saturdays, monday));
        // Once a week, done on Monday: Monday keeps it, Tuesday no longer asks for it.
        assertTrue(AppUtils.isScheduleVisibleOnDate(context, realm, oncePerWeek, monday));
        assertFalse(AppUtils.isScheduleVisibleOnDate(context, realm, oncePerWeek, tuesday));
        // A reached goal hides a habit that does not repeat; a paused habit shows only where it was done.
        assertFalse(AppUtils.isScheduleVisibleOnDate(context, realm, goalOfOne, tuesday));
        goalOfOne.setRepeatable(true);
        assertTrue(AppUtils.isScheduleVisibleOnDate(context, realm, goalOfOne, tuesday));
        goalOfOne.setDisabled(true);
        assertFalse(AppUtils.isScheduleVisibleOnDate(context, realm, goalOfOne, tuesday));
        assertTrue(AppUtils.isScheduleVisibleOnDate(context, realm, goalOfOne, monday));
        realm.close();
    }

    private static RealmSchedule habit(int patternType, int patternValue) {
        RealmSchedule schedule = addSchedule("H" + patternType + "_" + patternValue, "1");
        schedule.setPatternType(patternType);
        schedule.setPatternValue(patternValue);
        schedule.setStartTime(new GregorianCalendar(2026, Calendar.JANUARY, 1));
        return schedule;
    }

    @Test
    public void aCountPatternPickedWithoutScrollingKeepsTheShownCountOfOnce() {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("PARAM_MODE", EditActivity.EDIT_MODE_PATTERN);
        EditActivity pattern = start(EditActivity.class, request);
        pattern.mRecyclerView.findViewById(R.id.pattern_permonth).performClick();
        pattern.findViewById(R.id.text_right).performClick();
        assertEquals(3, shadowOf(pattern).getResultIntent().getIntExtra("RESULT_PATTERN_TYPE", -1));
        assertEquals(1, shadowOf(pattern).getResultIntent().getIntExtra("RESULT_PATTERN_VALUE", -1));
    }

    @Test
    public void aWeekCountIsPickedOnItsWheel() {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("PARAM_MODE", EditActivity.EDIT_MODE_PATTERN);
        EditActivity pattern = start(EditActivity.class, request);
        View perWeek = pattern.mRecyclerView.findViewById(R.id.pattern_perweek);
        perWeek.performClick();
        idle();
        RecyclerView wheel = (RecyclerView) ((ViewGroup) perWeek.findViewById(R.id.view_content)).getChildAt(0);
        wheel.smoothScrollBy(0, 2 * wheel.getChildAt(0).getHeight());
        idle();
        assertEquals("3 times a week", ((TextView) perWeek.findViewById(R.id.text_title)).getText().toString());
        pattern.findViewById(R.id.text_right).performClick();
        assertEquals(2, shadowOf(pattern).getResultIntent().getIntExtra("RESULT_PATTERN_TYPE", -1));
        assertEquals(3, shadowOf(pattern).getResultIntent().getIntExtra("RESULT_PATTERN_VALUE", -1));
    }
}
