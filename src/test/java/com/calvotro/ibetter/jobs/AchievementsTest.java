package com.calvotro.ibetter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ScheduleCardAdapter;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.AchievementActivity;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.fragment.AchievementFragment;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.realm.Realm;

// Earning achievements and browsing them.
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    @Before
    public void freshPreferences() {
        AppDriver.reset();
    }

    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        down.setLocation(view.getWidth() / 2f, view.getHeight() / 2f);
        up.setLocation(view.getWidth() / 2f, view.getHeight() / 2f);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void aThirdDayInARowCheckedInOnHomeEarnsTheStreakAndShowsIt() {
        Realm realm = Jobs.realm();
        Jobs.habit(realm, "Read", 1, 2);
        MainActivity main = Jobs.startApp();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        ScheduleCardAdapter.CardViewHolder card = null;
        for (int i = 0; card == null && i < home.adapter.getItemCount(); i++)
            if (home.adapter.getItemViewType(i) == 3)
                card = (ScheduleCardAdapter.CardViewHolder) home.mRecyclerView.findViewHolderForAdapterPosition(i);
        tap(card.viewDrag);
        assertTrue(Jobs.waitFor(() -> { realm.refresh(); return RealmAchievement.getModelNumByTokenValue(realm, "days_in_row", 3) > 0; }));
        assertEquals(3, RealmRecord.getAllModelsNum(realm));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewPager pager = popup.getContentView().findViewById(R.id.view_pager);
        assertTrue(pager.getAdapter().getCount() > 0);
        realm.close();
    }

    @Test
    public void comingBackAfterEightDaysEarnsWelcomeBack() {
        Realm realm = Jobs.realm();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("aihfoqlut", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).commit();
        Jobs.startApp();
        assertTrue(Jobs.waitFor(() -> { realm.refresh(); return RealmAchievement.getModelNumByTokenValue(realm, "app_unused", 7) > 0; }));
        assertEquals(0, RealmAchievement.getModelNumByTokenValue(realm, "app_unused", 21));
        realm.close();
    }

    static View row(ScheduleCardAdapter adapter, RecyclerView list, Predicate<DataDisplayModel> wanted) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!wanted.test(adapter.models.get(i))) continue;
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    private static AchievementActivity open(Activity from, View row) {
        row.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        AchievementActivity page = Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
        Jobs.waitFor(() -> page.mode == 2 || page.achievementListAdapter.models != null);
        return page;
    }

    // A habit that has earned three days in a row.
    private static RealmSchedule earnedStreak() {
        Realm realm = Jobs.realm();
        RealmSchedule read = Jobs.habit(realm, "Read", 0, 0);
        long now = System.currentTimeMillis();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmAchievement(read.getUniqueID(), "days_in_row", now, 3, 0, now)));
        realm.close();
        return read;
    }

    @Test
    public void earnedAchievementsOpenAsTheListThePagerAndTheHabitsOwn() {
        RealmSchedule read = earnedStreak();
        MainActivity main = Jobs.startApp();
        AchievementFragment tab = Jobs.achievementTab(main);

        AchievementActivity list = open(main, row(tab.adapter, tab.mRecyclerView, m -> m.getViewType() == 12 && m.getFunctionType() == 1));
        assertEquals(1, list.mode);
        assertEquals("days_in_row", list.achievementListAdapter.models.get(1).getAchievementToken());

        AchievementActivity pager = open(main, row(tab.adapter, tab.mRecyclerView, m -> m.getFunctionType() != 1 && m.getAchievementNum() > 0 && "days_in_row".equals(m.getAchievementToken())));
        assertEquals(2, pager.mode);
        assertEquals(1, pager.mViewPager.getAdapter().getCount());
        pager.mTextShare.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pager).getNextStartedActivity().getAction());

        EditActivity habit = Robolectric.buildActivity(EditActivity.class).setup().get();
        EditActivity.startWithScheduleId(habit, read.getUniqueID());
        habit = Robolectric.buildActivity(EditActivity.class, shadowOf(habit).getNextStartedActivity()).setup().get();
        AchievementActivity own = open(habit, row(habit.mAdapter, habit.mRecyclerView, m -> m.getViewType() == 24));
        assertEquals(3, own.mode);
        assertEquals(3, own.achievementListAdapter.models.get(1).getAchievementValue());
    }

    @Test
    public void theEarnedAchievementsPictureFollowsTheDeviceTilt() {
        earnedStreak();
        ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        MainActivity main = Jobs.startApp();
        AchievementFragment tab = Jobs.achievementTab(main);
        AchievementActivity pager = open(main, row(tab.adapter, tab.mRecyclerView, m -> m.getFunctionType() != 1 && m.getAchievementNum() > 0));
        View picture = pager.mViewPager.findViewWithTag(pager.pagerAdapter.tagForPosition(0)).findViewById(R.id.image_achievement);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[] {0f, 22f, -40f}).setTimestamp(1).build());
        // The phone lying flat is rolled sideways in 10 degree steps: the picture follows, 15 dp at 180 degrees.
        for (int degrees = 10; degrees <= 30; degrees += 10) {
            double roll = Math.toRadians(degrees);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {(float) (-9.81 * Math.sin(roll)), 0f, (float) (9.81 * Math.cos(roll))}).setTimestamp(1 + degrees).build());
        }
        assertEquals(30f / 180f * ViewHelper.dp2px(15f), picture.getTranslationX(), 0.05f);
        assertEquals(0f, picture.getTranslationY(), 0.05f);
    }
}
