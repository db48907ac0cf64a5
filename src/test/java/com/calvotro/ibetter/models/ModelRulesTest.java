package com.calvotro.ibetter.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

// The models' own queries on the database stand-in: persistence, one record a day, streaks and
// the recent-achievements query.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelRulesTest {
    private Realm realm;

    @Before
    public void open() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(1L).build());
        realm = Realm.getDefaultInstance();
    }

    @After
    public void close() {
        realm.close();
    }

    private RealmSchedule saveHabit(String name) {
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName(name);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(schedule));
        return schedule;
    }

    private void checkIn(String scheduleId, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new RealmRecord(scheduleId, day)));
    }

    @Test
    public void aHabitIsStillThereAfterTheDatabaseIsReopened() {
        String id = saveHabit("Read").getUniqueID();
        realm.close();
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(1L).build());
        realm = Realm.getDefaultInstance();
        RealmSchedule read = RealmSchedule.getModelById(realm, id);
        assertNotNull(read);
        assertEquals("Read", read.getName());
    }

    @Test
    public void checkInsKeepOneRecordADayAndTheStreakStopsAtAGap() {
        String id = saveHabit("Run").getUniqueID();
        checkIn(id, 0);
        checkIn(id, 0);
        checkIn(id, 1);
        checkIn(id, 2);
        checkIn(id, 4);
        assertEquals(4, RealmRecord.getTotalDaysByScheduleId(realm, id));
        assertEquals(3, RealmRecord.getContinuousDaysByScheduleId(realm, id));
        // Without today's check-in the streak still counts up to yesterday.
        RealmRecord.deleteModelByScheduleAndDateIdSync(RuntimeEnvironment.getApplication(), realm, id, Calendar.getInstance());
        assertEquals(2, RealmRecord.getContinuousDaysByScheduleId(realm, id));
    }

    @Test
    public void recentAchievementsKeepOnePerTokenAndValueNewestFirst() {
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(new RealmAchievement("s1", "total_days", 100L, 3, 1, 0L));
            r.copyToRealmOrUpdate(new RealmAchievement("s2", "total_days", 300L, 3, 1, 0L));
            r.copyToRealmOrUpdate(new RealmAchievement("s1", "mission", 200L, 1, 1, 0L));
        });
        List<RealmAchievement> recent = RealmAchievement.getAllRecentModels(realm);
        assertEquals(2, recent.size());
        assertEquals("mission", recent.get(0).getToken());
        assertEquals("total_days", recent.get(1).getToken());
    }
}
