package com.calvotro.ibetter.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.achievements.AchievementAppUnused;
import com.calvotro.ibetter.models.achievements.AchievementDaysInRow;
import com.calvotro.ibetter.models.achievements.AchievementMission;
import com.calvotro.ibetter.models.achievements.AchievementTotalDays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import io.realm.Realm;

// The achievement rules on fixed dates, as the check-in runs them.
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest {
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;
    private Realm realm;
    private RealmSchedule habit;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // east of GMT, where a day is read in two zones
        AppPreferences.initialized = false;
        context = RuntimeEnvironment.getApplication();
        realm = Jobs.realm();
        habit = Jobs.habit(realm, "Read", 0, 0);
    }

    @After
    public void tearDown() {
        realm.close();
        TimeZone.setDefault(zone);
    }

    // A check-in on that day of March 2026, made that day.
    private long checkIn(int day, boolean finished) {
        Calendar date = new GregorianCalendar(2026, Calendar.MARCH, day);
        RealmRecord record = new RealmRecord(habit.getUniqueID(), date);
        record.setCreateAt(date.getTimeInMillis());
        record.setUnfinished(!finished);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(record));
        return date.getTimeInMillis();
    }

    private List<Integer> earned(List<RealmAchievement> found) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(found));
        List<Integer> values = new ArrayList<>();
        for (RealmAchievement a : found) values.add(a.getValue());
        return values;
    }

    @Test
    public void daysInARowCountOnlyUnbrokenFinishedDaysAndGoOnToTheNextLevel() {
        List<Integer> levels = Arrays.asList(3, 7);
        for (int day = 1; day <= 2; day++)
            assertEquals(List.of(), earned(new AchievementDaysInRow(context, levels).getNewArchivedAchievementWithEntry(habit.getUniqueID(), checkIn(day, true))));
        long third = checkIn(3, true);
        assertEquals(List.of(3), earned(new AchievementDaysInRow(context, levels).getNewArchivedAchievementWithEntry(habit.getUniqueID(), third)));
        for (int day = 4; day <= 6; day++)
            assertEquals(List.of(), earned(new AchievementDaysInRow(context, levels).getNewArchivedAchievementWithEntry(habit.getUniqueID(), checkIn(day, true))));
        assertEquals(List.of(7), earned(new AchievementDaysInRow(context, levels).getNewArchivedAchievementWithEntry(habit.getUniqueID(), checkIn(7, true))));

        RealmSchedule other = Jobs.habit(realm, "Run", 0, 0);
        habit = other;
        checkIn(10, true);
        checkIn(11, false);
        assertFalse(new AchievementDaysInRow(context).check(realm, other.getUniqueID(), 3, checkIn(12, true)));
    }

    @Test
    public void totalDaysCountFinishedCheckInsOnly() {
        checkIn(1, true);
        checkIn(5, true);
        checkIn(9, false);
        assertTrue(new AchievementTotalDays(context).check(realm, habit.getUniqueID(), 2, 0));
        assertFalse(new AchievementTotalDays(context).check(realm, habit.getUniqueID(), 3, 0));
    }

    @Test
    public void missionsReachTheGoalExactlyAndTheThirdHabit() {
        habit.setGoal(2);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(habit));
        checkIn(1, true);
        AchievementMission mission = new AchievementMission(context);
        assertFalse(mission.check(realm, habit.getUniqueID(), 1, 0));
        checkIn(2, true);
        assertTrue(mission.check(realm, habit.getUniqueID(), 1, 0));
        assertFalse(mission.check(realm, null, 3, 0));
        Jobs.habit(realm, "Run", 0, 0);
        Jobs.habit(realm, "Walk", 0, 0);
        assertTrue(mission.check(realm, null, 3, 0));
    }

    @Test
    public void appUnusedCountsTheDaysSinceTheFirstLaunch() {
        Calendar eightDaysAgo = Calendar.getInstance();
        eightDaysAgo.add(Calendar.DAY_OF_YEAR, -8);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("aihfoqlut", eightDaysAgo.getTimeInMillis()).commit();
        AchievementAppUnused unused = new AchievementAppUnused(context);
        assertTrue(unused.check(realm, null, 7, 0));
        assertFalse(unused.check(realm, null, 21, 0));
    }
}
