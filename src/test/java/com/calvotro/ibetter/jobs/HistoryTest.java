package com.calvotro.ibetter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.ibetter.DimPopupWindow;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.HistoryActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.fragment.AchievementFragment;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.views.MoodView;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

// History of all check-ins and of one habit: grouped by month, 300 a page.
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void freshPreferences() {
        AppDriver.reset();
    }

    private static int records(java.util.List<DataDisplayModel> items) {
        int n = 0;
        for (DataDisplayModel m : items) if (m.getViewType() != 31 && m.getViewType() != 32) n++;
        return n;
    }

    @Test
    public void titleBarHistoryListsAllCheckInsByMonthAndPagesOnScroll() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Read", 0, 320);
        realm.close();
        MainActivity main = Jobs.startApp();
        main.toolbar.findViewById(R.id.image_left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        assertEquals(300, records(history.historyItems));
        assertEquals(31, history.historyItems.get(0).getViewType());
        assertEquals(2, history.pageCount);
        history.mRecyclerView.scrollToPosition(history.adapter.getItemCount() - 1);
        history.mRecyclerView.scrollBy(0, 10);
        ShadowLooper.idleMainLooper();
        assertEquals(320, records(history.historyItems));
        assertEquals(history.historyItems.size(), history.adapter.getItemCount());
        // Scrolled past the last page, then an entry deleted: the list starts again at page 1 and pages on to the rest.
        history.mRecyclerView.scrollBy(0, 10);
        history.mRecyclerView.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        history.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_delete).performClick();
        assertEquals(300, records(history.historyItems));
        history.mRecyclerView.scrollToPosition(history.adapter.getItemCount() - 1);
        history.mRecyclerView.scrollBy(0, 10);
        ShadowLooper.idleMainLooper();
        assertEquals(319, records(history.historyItems));
    }

    @Test
    public void weekendDaysShowGreenWestOfGmtToo() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Realm realm = Jobs.realm();
            RealmSchedule run = Jobs.habit(realm, "Run", 0, 0);
            // Friday 6 to Monday 9 February 2026.
            realm.executeTransaction(r -> { for (int day = 6; day <= 9; day++) r.copyToRealmOrUpdate(new RealmRecord(run.getUniqueID(), new GregorianCalendar(2026, Calendar.FEBRUARY, day))); });
            realm.close();
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            history.mRecyclerView.measure(0, 0);
            history.mRecyclerView.layout(0, 0, 1080, 1920);
            for (int row = 1; row <= 4; row++) {
                TextView day = history.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.text_sub_title);
                boolean weekend = day.getText().toString().equals("7") || day.getText().toString().equals("8");
                assertEquals(day.getText().toString(), weekend, day.getCurrentTextColor() == history.getColor(R.color.text_green));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anEntryDeletedFromItsPopupLeavesTheListTheDatabaseHomeAndTheStatistics() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Run", 0, 3);
        MainActivity main = Jobs.startApp();
        AchievementFragment statistics = Jobs.achievementTab(main);
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        Predicate<DataDisplayModel> checkedCard = m -> m.getViewType() == 3 && m.isChecked();
        assertTrue(home.adapter.models.stream().anyMatch(checkedCard));
        assertEquals("3", statistics.models.get(0).getSubTitle());
        main.toolbar.findViewById(R.id.image_left).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int position = 1;
        assertEquals(3, records(history.historyItems));
        String id = history.historyItems.get(position).getRecordId();
        history.mRecyclerView.measure(0, 0);
        history.mRecyclerView.layout(0, 0, 1080, 1920);
        history.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.text_delete).performClick();
        ShadowLooper.idleMainLooper();
        realm.refresh();
        assertNull(RealmRecord.getModelById(realm, id));
        assertEquals(2, RealmRecord.getAllModelsNum(realm));
        assertEquals(2, records(history.historyItems));
        assertEquals(history.historyItems.size(), history.adapter.getItemCount());
        assertTrue(Jobs.waitFor(() -> "2".equals(statistics.models.get(0).getSubTitle())
                && home.adapter.models.stream().noneMatch(checkedCard)));
        realm.close();
    }

    @Test
    public void anEntryEditedFromItsPopupChangesTheRecordAndItsRow() throws Exception {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Run", 0, 1);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        String id = history.historyItems.get(1).getRecordId();
        history.mRecyclerView.measure(0, 0);
        history.mRecyclerView.layout(0, 0, 1080, 1920);
        history.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_edit).performClick();
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MoodView) edit.findViewById(R.id.view_mood)).grid.getChildAt(2).performClick();
        ((EditText) edit.findViewById(R.id.text_mood)).setText("Tired");
        edit.findViewById(R.id.text_bottom).performClick();
        edit.findViewById(R.id.text_confirm).performClick();
        // The row shows it undone, with its word, once the record is saved.
        assertTrue(Jobs.waitFor(() -> {
            history.mRecyclerView.measure(0, 0);
            history.mRecyclerView.layout(0, 0, 1080, 1920);
            View row = history.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
            ImageView check = row.findViewById(R.id.image_check);
            return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.ic_no_grey
                    && AppDriver.findText(row, "Tired") != null;
        }));
        realm.refresh();
        RealmRecord record = RealmRecord.getModelById(realm, id);
        assertTrue(record.isUnfinished());
        assertEquals(3, record.getMoodType());
        assertEquals("Tired", record.getMoodWord());
        // The row's mood picture is an asset the app ships.
        history.getAssets().open(history.historyItems.get(1).getIconUrl().substring("asset:///".length())).close();
        realm.close();
    }

    @Test
    public void anEntrysPopupLeavesNoDimOnceDismissed() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Run", 0, 1);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.mRecyclerView.measure(0, 0);
        history.mRecyclerView.layout(0, 0, 1080, 1920);
        history.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup decor = (ViewGroup) history.getWindow().getDecorView();
        // Shown a second time while open, it still leaves no overlay once dismissed.
        popup.showAtLocation(history.mRecyclerView, Gravity.BOTTOM, 0, 0);
        popup.dismiss();
        // A popup never shown leaves the window as it was.
        new DimPopupWindow(history).dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < decor.getChildCount(); i++) {
            assertFalse(decor.getChildAt(i) instanceof ImageView);
        }
        assertEquals(1f, history.getWindow().getAttributes().alpha, 0f);
        realm.close();
    }

    @Test
    public void anEntrySharedFromItsPopupOffersItsImage() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Run", 0, 1);
        realm.executeTransaction(r -> r.where(RealmRecord.class).findFirst().setMoodType(2));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.mRecyclerView.measure(0, 0);
        history.mRecyclerView.layout(0, 0, 1080, 1920);
        history.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_share).performClick();
        Intent send = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        realm.close();
    }

    @Test
    public void aHabitsScreenOpensTheHistoryOfThatHabitOnly() {
        Realm realm = Jobs.realm();
        RealmSchedule read = Jobs.habit(realm, "Read", 0, 3);
        Jobs.habit(realm, "Run", 0, 2);
        long now = System.currentTimeMillis();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmAchievement(read.getUniqueID(), "days_in_row", now, 3, 0, now)));
        realm.close();
        EditActivity from = Robolectric.buildActivity(EditActivity.class).setup().get();
        EditActivity.startWithScheduleId(from, read.getUniqueID());
        EditActivity habit = Robolectric.buildActivity(EditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        AchievementsTest.row(habit.mAdapter, habit.mRecyclerView, m -> m.getFunctionType() == 50).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(habit).getNextStartedActivity()).setup().get();
        assertEquals(read.getUniqueID(), history.scheduleId);
        assertEquals(3, records(history.historyItems));
    }
}
