package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Looper;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel.PUSH_STATE;
import com.calvotro.ibetter.models.RealmReminder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import static org.robolectric.Shadows.shadowOf;

// The database stand-in (stubs/io/realm) under the app's own models and their queries.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmDatabaseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A model holding a list of other models, as RealmSchedule holds its reminders. */
    public static class Habit extends RealmObject {
        @PrimaryKey
        public String uniqueID;
        public RealmList<RealmReminder> reminders = new RealmList<>();
    }

    private RealmConfiguration config;
    private Realm realm;

    @Before
    public void open() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        config = new RealmConfiguration.Builder().directory(folder.newFolder()).schemaVersion(1L).build();
        realm = Realm.getInstance(config);
    }

    @After
    public void close() {
        if (!realm.isClosed()) realm.close();
    }

    private static RealmReminder reminder(String scheduleId, int repeatType, int time) {
        return new RealmReminder(scheduleId).setRepeatType(repeatType).setTime(time);
    }

    private static CSRealmSyncCommitWrapperModel commit(String id, PUSH_STATE state) {
        return new CSRealmSyncCommitWrapperModel(id, "model_" + id, "{}").setPushState(state);
    }

    @Test
    public void upsertByPrimaryKeyAndQuery() {
        realm.executeTransaction(r -> {
            r.insertOrUpdate(reminder("s1", 0, 480));
            r.insertOrUpdate(reminder("s1", 1, 600));
            r.insertOrUpdate(reminder("s2", 0, 480));
            // same id (m_s1_0_480) again: updated, not added
            r.insertOrUpdate(reminder("s1", 0, 480).setRequestId(7));
        });
        RealmResults<RealmReminder> s1 = RealmReminder.getModelsByScheduleId(realm, "s1");
        assertEquals(2, s1.size());
        assertEquals(3, realm.where(RealmReminder.class).count());
        assertEquals(7, realm.where(RealmReminder.class).equalTo("uniqueID", "m_s1_0_480").findFirst().getRequestId());
        assertEquals(0, RealmReminder.getModelsByScheduleId(realm, "none").size());

        List<RealmReminder> byTime = realm.where(RealmReminder.class)
                .findAll().sort(new String[]{"time", "scheduleId"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
        assertEquals(Arrays.asList("m_s1_1_600", "m_s1_0_480", "m_s2_0_480"),
                Arrays.asList(byTime.get(0).getUniqueID(), byTime.get(1).getUniqueID(), byTime.get(2).getUniqueID()));
        assertEquals(2, realm.where(RealmReminder.class).between("time", 400L, 480L).count());
        assertEquals(1, realm.where(RealmReminder.class).lessThanOrEqualTo("time", 479L).or().greaterThan("time", 500).count());
        assertEquals(2, realm.where(RealmReminder.class).distinct("time").count());
    }

    @Test
    public void managedObjectsKeepChangesAndDetachedCopiesDoNot() {
        RealmReminder unmanaged = reminder("s1", 0, 480);
        realm.beginTransaction();
        RealmReminder managed = realm.copyToRealmOrUpdate(unmanaged);
        realm.commitTransaction();
        assertNotSame(unmanaged, managed);
        assertFalse(unmanaged.isManaged());
        assertTrue(managed.isManaged());

        realm.executeTransaction(r -> managed.setRequestId(42));
        assertEquals(42, realm.where(RealmReminder.class).findFirst().getRequestId());

        RealmReminder copy = realm.copyFromRealm(managed);
        copy.setRequestId(1);
        assertFalse(copy.isManaged());
        assertEquals(42, managed.getRequestId());

        realm.executeTransaction(r -> managed.deleteFromRealm());
        assertFalse(managed.isValid());
        assertTrue(copy.isValid());
        assertNull(realm.where(RealmReminder.class).findFirst());
        try {
            realm.copyFromRealm(managed);
            fail("a deleted object cannot be copied");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void cancelRollsBackAndNestingAndWritesOutsideAreRefused() {
        realm.executeTransaction(r -> r.insertOrUpdate(reminder("s1", 0, 480)));
        RealmReminder stored = realm.where(RealmReminder.class).findFirst();

        realm.beginTransaction();
        stored.setRequestId(99);
        realm.insertOrUpdate(reminder("s2", 0, 480));
        stored.deleteFromRealm();
        try {
            Realm.getInstance(config).beginTransaction();
            fail("nested transaction");
        } catch (IllegalStateException expected) {
        }
        realm.cancelTransaction();

        assertTrue(stored.isValid());
        assertEquals(1, realm.where(RealmReminder.class).count());
        assertSame(stored, realm.where(RealmReminder.class).findFirst());
        assertTrue(stored.getRequestId() != 99);

        try {
            realm.insertOrUpdate(reminder("s3", 0, 1));
            fail("write outside a transaction");
        } catch (IllegalStateException expected) {
        }
        try {
            realm.executeTransaction(r -> {
                r.insertOrUpdate(reminder("s4", 0, 1));
                throw new RuntimeException("boom");
            });
            fail("the transaction's exception comes back");
        } catch (RuntimeException expected) {
            assertEquals("boom", expected.getMessage());
        }
        assertEquals(1, realm.where(RealmReminder.class).count());
    }

    @Test
    public void storeIsWrittenToItsFile() throws Exception {
        realm.executeTransaction(r -> r.insertOrUpdate(Arrays.asList(reminder("s1", 0, 480), reminder("s1", 2, 90))));
        File file = new File(realm.getPath());
        assertTrue(file.exists());
        // a second file with the same content reads back the same objects
        File copy = new File(file.getParentFile(), "copy.realm");
        Files.copy(file.toPath(), copy.toPath());
        Realm reopened = Realm.getInstance(new RealmConfiguration.Builder()
                .directory(file.getParentFile()).name("copy.realm").build());
        try {
            RealmReminder read = reopened.where(RealmReminder.class).equalTo("uniqueID", "m_s1_2_90").findFirst();
            assertEquals(90, read.getTime());
            assertEquals(2, read.getRepeatType());
            assertEquals("s1", read.getScheduleId());
        } finally {
            reopened.close();
        }
        // a transaction that changes nothing writes no file
        assertTrue(file.delete());
        realm.executeTransaction(r -> r.where(RealmReminder.class).findAll().first().getTime());
        assertFalse(file.exists());
        realm.executeTransaction(r -> r.where(RealmReminder.class).findFirst().setRequestId(3));
        assertTrue(file.exists());
    }

    @Test
    public void linkedListsFollowTheirElements() throws Exception {
        Habit habit = new Habit();
        habit.uniqueID = "s1";
        habit.reminders.add(reminder("s1", 0, 480));
        realm.beginTransaction();
        Habit stored = realm.copyToRealmOrUpdate(habit);
        realm.commitTransaction();
        RealmReminder first = stored.reminders.get(0);
        assertTrue(first.isManaged());
        assertSame(first, realm.where(RealmReminder.class).findFirst());

        // an unmanaged element put in a stored list is stored at commit
        realm.executeTransaction(r -> stored.reminders.add(reminder("s1", 1, 600)));
        assertEquals(2, realm.where(RealmReminder.class).count());
        assertTrue(stored.reminders.get(1).isManaged());

        // a deleted element leaves the list; detached copies carry the list
        realm.executeTransaction(r -> first.deleteFromRealm());
        assertEquals(1, stored.reminders.size());
        Habit copy = realm.copyFromRealm(stored);
        assertEquals("m_s1_1_600", copy.reminders.get(0).getUniqueID());
        assertFalse(copy.reminders.get(0).isManaged());

        // a changed primary key files the object under the new key
        realm.executeTransaction(r -> stored.reminders.get(0).setTime(700));
        assertTrue(stored.reminders.get(0).isValid());
        realm.executeTransaction(r -> r.insertOrUpdate(reminder("s1", 1, 700).setRequestId(5)));
        assertEquals(1, realm.where(RealmReminder.class).count());
        assertEquals(5, stored.reminders.get(0).getRequestId());

        // the list comes back from the file
        File file = new File(realm.getPath());
        File copyFile = new File(file.getParentFile(), "links.realm");
        Files.copy(file.toPath(), copyFile.toPath());
        Realm reopened = Realm.getInstance(new RealmConfiguration.Builder()
                .directory(file.getParentFile()).name("links.realm").build());
        try {
            Habit read = reopened.where(Habit.class).findFirst();
            assertEquals(1, read.reminders.size());
            assertSame(reopened.where(RealmReminder.class).findFirst(), read.reminders.get(0));
        } finally {
            reopened.close();
        }
    }

    @Test
    public void syncCommitQueue() {
        Realm.setDefaultConfiguration(config);
        CSRealmSyncCommitWrapperModel.saveSync(realm, commit("c1", PUSH_STATE.PUSHED));
        CSRealmSyncCommitWrapperModel.saveSync(realm, commit("c2", PUSH_STATE.PUSHING));
        CSRealmSyncCommitWrapperModel.saveSync(realm, commit("c3", PUSH_STATE.WAIT_TO_PULL));
        assertEquals(3, CSRealmSyncCommitWrapperModel.getAllModels(realm).size());

        // PUSHED or PUSHING go back to WAIT_TO_PUSH
        CSRealmSyncCommitWrapperModel.resetState(realm);
        assertEquals(2, CSRealmSyncCommitWrapperModel.getAllModelsByState(realm, PUSH_STATE.WAIT_TO_PUSH).size());

        CSRealmSyncCommitWrapperModel.changeModelStateById(realm, "c3", PUSH_STATE.PUSHED);
        CSRealmSyncCommitWrapperModel found = CSRealmSyncCommitWrapperModel.getModelById(realm, "c3");
        assertEquals(PUSH_STATE.PUSHED, found.getPushState());
        assertFalse(found.isManaged());

        CSRealmSyncCommitWrapperModel.deleteModelById(realm, "c1");
        assertNull(CSRealmSyncCommitWrapperModel.getModelById(realm, "c1"));
        CSRealmSyncCommitWrapperModel.deleteModelByStateSync(realm, PUSH_STATE.PUSHED);
        assertEquals(1, CSRealmSyncCommitWrapperModel.getAllModels(realm).size());
        CSRealmSyncCommitWrapperModel.deleteAllModel(realm);
        assertEquals(0, CSRealmSyncCommitWrapperModel.getAllModels(realm).size());
    }

    @Test
    public void asyncTransactionCallsBackOnTheCallersLooperAfterClose() throws Exception {
        Realm caller = Realm.getInstance(config);
        AtomicBoolean done = new AtomicBoolean();
        CSRealmSyncCommitWrapperModel.save(caller, commit("a1", PUSH_STATE.WAIT_TO_PUSH));
        caller.executeTransactionAsync(r -> r.insertOrUpdate(reminder("s1", 0, 1)), () -> done.set(true), null);
        caller.close();
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
        assertEquals(1, realm.where(RealmReminder.class).count());
        assertEquals(1, CSRealmSyncCommitWrapperModel.getAllModels(realm).size());

        AtomicBoolean failed = new AtomicBoolean();
        realm.executeTransactionAsync(r -> {
            r.insertOrUpdate(reminder("s2", 0, 1));
            throw new IllegalStateException("no");
        }, () -> fail("no success"), error -> failed.set(true));
        for (int i = 0; i < 200 && !failed.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(failed.get());
        assertEquals(1, realm.where(RealmReminder.class).count());
    }
}
