package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.calvotro.clhaze.CLHaze;
import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.ibetter.models.BackUpModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.SyncInitActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;
import io.realm.RealmObject;
import standin.CloudStandIn;

/** Cloud sync through the app's sync engine against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    final Context app = RuntimeEnvironment.getApplication();
    final CloudSyncHelper sync = CloudSyncHelper.InstanceHolder.INSTANCE;
    CloudStandIn server;

    @Before
    public void setUp() throws Exception {
        server = CloudTestSupport.start(app);
        ReviewHelper.isSyncing = false;
        ReviewHelper.syncPending = false;
        AbstractCloudSync.pendingCommits = null;
        sync.realmHolder = null;
        CloudNetController.getInstance(app).realmHolder = null;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        realm = sync.getDatabase().getRealm();
        CSRealmSyncCommitWrapperModel.deleteAllModel(realm);
        realm.close();
    }

    static <T extends RealmObject> T stored(Class<T> type, String id) {
        Realm realm = Realm.getDefaultInstance();
        T found = realm.where(type).equalTo("uniqueID", id).findFirst();
        T copy = found == null ? null : realm.copyFromRealm(found);
        realm.close();
        return copy;
    }

    static void save(RealmObject model) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(model));
        CloudSyncHelper.updateModels(RuntimeEnvironment.getApplication(), realm, Collections.singletonList(model));
        realm.close();
    }

    /** The server's models (model_id) still alive after its commits. */
    Set<String> alive(String name) {
        Set<String> ids = new HashSet<>();
        for (JsonObject c : server.users.get(name).commits) {
            if (c.get("commit_type").getAsString().equals("DELETE")) ids.remove(c.get("model_id").getAsString());
            else ids.add(c.get("model_id").getAsString());
        }
        return ids;
    }

    /** A habit saved with sync on, once the user's server holds it. */
    RealmSchedule syncedHabit(String user, String habitName) throws InterruptedException {
        ReviewHelper.setSyncEnabled(app, true);
        RealmSchedule habit = new RealmSchedule().setName(habitName);
        save(habit);
        CloudTestSupport.await(() -> alive(user).contains(habit.getUniqueID()));
        return habit;
    }

    void awaitSynced() throws InterruptedException {
        CloudTestSupport.await(() -> !ReviewHelper.isSyncing);
    }

    /** Switches to another install: its own data folder, cloud preferences and device id. */
    Map<String, ?> switchDevice(String device, Map<String, ?> prefs) {
        SharedPreferences cloud = UserSession.prefs(app);
        Map<String, ?> before = new HashMap<>(cloud.getAll());
        SharedPreferences.Editor edit = cloud.edit().clear();
        prefs.forEach((k, v) -> {
            if (v instanceof String) edit.putString(k, (String) v);
            else if (v instanceof Boolean) edit.putBoolean(k, (Boolean) v);
            else if (v instanceof Long) edit.putLong(k, (Long) v);
        });
        edit.commit();
        File dir = new File(app.getFilesDir(), device);
        dir.mkdirs();
        Realm.init(new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return dir;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
        sync.realmHolder = new CSRealmHolder();
        CloudNetController.getInstance(app).realmHolder = sync.realmHolder;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        return before;
    }

    /** The sync choice screen after sign-in, answered with one of its options. */
    void chooseOnSyncScreen(int option) {
        Intent intent = new Intent(app, SyncInitActivity.class).putExtra("ARG_PAGE_TYPE", 1);
        Robolectric.buildActivity(SyncInitActivity.class, intent).setup().get().onResult(true, 1, option);
    }

    @Test
    public void twoDevicesSyncAHabitAndACheckInBothWays() throws Exception {
        String name = CloudTestSupport.signUp(app);
        RealmSchedule habit = new RealmSchedule().setName("Read");
        save(habit);
        chooseOnSyncScreen(1);
        CloudTestSupport.await(() -> alive(name).contains(habit.getUniqueID()));
        awaitSynced();

        Map<String, ?> first = switchDevice("device2", new HashMap<>());
        CloudNetController.getInstance(app).loginWithPassword(name, "secret1");
        CloudTestSupport.await(() -> UserSession.getToken(app) != null);
        chooseOnSyncScreen(1);
        CloudTestSupport.await(() -> stored(RealmSchedule.class, habit.getUniqueID()) != null);
        awaitSynced();
        RealmRecord checkIn = new RealmRecord(habit.getUniqueID(), Calendar.getInstance());
        save(checkIn);
        CloudTestSupport.await(() -> alive(name).contains(checkIn.getUniqueID()));
        awaitSynced();

        switchDevice("device1", first);
        sync.checkSync(app);
        CloudTestSupport.await(() -> stored(RealmRecord.class, checkIn.getUniqueID()) != null);
        assertEquals(habit.getUniqueID(), stored(RealmRecord.class, checkIn.getUniqueID()).getScheduleId());
    }

    @Test
    public void theFirstSyncChoiceDecidesWhoseDataStaysAndLaterPushesMerge() throws Exception {
        for (int option = 1; option <= 3; option++) {
            String name = CloudTestSupport.signUp(app);
            RealmSchedule theirs = new RealmSchedule().setName("Run");
            CSSyncCommitModel commit = sync.createCommit(app, null, theirs);
            commit.setCommit_type("PUT");
            server.users.get(name).commits.add(new JsonParser().parse(new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create().toJson(commit)).getAsJsonObject());
            RealmSchedule mine = new RealmSchedule().setName("Read");
            save(mine);
            chooseOnSyncScreen(option);
            boolean keepTheirs = option != 3, keepMine = option != 2;
            CloudTestSupport.await(() -> alive(name).contains(theirs.getUniqueID()) == keepTheirs
                    && alive(name).contains(mine.getUniqueID()) == keepMine
                    && (stored(RealmSchedule.class, theirs.getUniqueID()) != null) == keepTheirs
                    && (stored(RealmSchedule.class, mine.getUniqueID()) != null) == keepMine);
            awaitSynced();
            RealmSchedule later = new RealmSchedule().setName("Walk");
            save(later);
            CloudTestSupport.await(() -> alive(name).contains(later.getUniqueID()));
            awaitSynced();
            sync.signOut(app);
            setUp();
        }
    }

    @Test
    public void aDeletedHabitIsDeletedOnTheServer() throws Exception {
        String name = CloudTestSupport.signUp(app);
        RealmSchedule habit = syncedHabit(name, "Walk");
        Realm realm = Realm.getDefaultInstance();
        CloudSyncHelper.deleteModels(app, realm, realm.where(RealmSchedule.class).equalTo("uniqueID", habit.getUniqueID()).findAll());
        realm.close();
        CloudTestSupport.await(() -> !alive(name).contains(habit.getUniqueID()));
    }

    @Test
    public void aBackupRestoredWhileSignedInIsPushedAfterTheSyncChoice() throws Exception {
        String name = CloudTestSupport.signUp(app);
        ReviewHelper.setSyncEnabled(app, true);
        BackUpModel backup = new BackUpModel(System.currentTimeMillis(), 6);
        RealmSchedule habit = new RealmSchedule().setName("Swim");
        backup.setSchedules(Collections.singletonList(habit));
        Intent intent = new Intent(app, SyncInitActivity.class).putExtra("ARG_PAGE_TYPE", 2)
                .putExtra("ARG_BACKUP_JSON", new Gson().toJson(backup));
        Robolectric.buildActivity(SyncInitActivity.class, intent).setup().get().onResult(true, 2, 2);
        CloudTestSupport.await(() -> alive(name).contains(habit.getUniqueID()));
        assertEquals("Swim", stored(RealmSchedule.class, habit.getUniqueID()).getName());
    }

    @Test
    public void commitsCarryTheProtocolKeysAndUnitsAndComeBackAsSaved() {
        RealmRecord record = new RealmRecord("h1", Calendar.getInstance());
        long createAt = record.getCreateAt();
        int month = record.getMonth();
        JsonObject json = new JsonParser().parse(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJson(sync.createCommit(app, null, record.setCreateAt(createAt)))).getAsJsonObject();
        for (String key : new String[]{"commit_id", "committed_at", "model_id", "model_type", "parent_id", "schema_version", "data"}) {
            assertTrue(key, json.has(key));
        }
        assertEquals("3002", json.get("model_type").getAsString());
        json.addProperty("commit_type", "PUT");
        CSSyncCommitModel pulled = sync.getGson().fromJson("{\"commits\":[" + json + "],\"total_pages\":1}",
                com.calvotro.clover_cloud.models.CSSyncResponseModel.class).getCommits().get(0);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> sync.applyCommits(app, r, Collections.singletonList(pulled)));
        realm.close();
        RealmRecord back = stored(RealmRecord.class, record.getUniqueID());
        assertEquals(createAt / 1000 * 1000, back.getCreateAt());
        assertEquals(month, back.getMonth());
        assertEquals("h1", back.getScheduleId());
    }

    @Test
    public void pullsPageThroughManyCommitsAndNothingNewEndsTheSync() throws Exception {
        String name = CloudTestSupport.signUp(app);
        ReviewHelper.setSyncEnabled(app, true);
        Gson expose = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        RealmSchedule last = null;
        for (int i = 0; i < BaseCloudSyncHelper.PER_PAGE + 5; i++) {
            last = new RealmSchedule().setName("H" + i);
            CSSyncCommitModel commit = sync.createCommit(app, null, last);
            commit.setCommit_type("PUT");
            server.users.get(name).commits.add(new JsonParser().parse(expose.toJson(commit)).getAsJsonObject());
        }
        String lastId = last.getUniqueID();
        sync.checkSync(app);
        CloudTestSupport.await(() -> stored(RealmSchedule.class, lastId) != null && !ReviewHelper.isSyncing);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(BaseCloudSyncHelper.PER_PAGE + 5, realm.where(RealmSchedule.class).count());
        realm.close();
        assertEquals(String.valueOf(BaseCloudSyncHelper.PER_PAGE + 5), ReviewHelper.getLastSynced(app));

        ReviewHelper.saveLastSyncTime(app, 0);
        sync.checkSync(app);
        CloudTestSupport.await(() -> ReviewHelper.getLastSyncTime(app) > 0 && !ReviewHelper.isSyncing);
    }

    @Test
    public void queuedCommitsWaitThenEndPushed() throws Exception {
        CloudTestSupport.signUp(app);
        RealmSchedule habit = new RealmSchedule().setName("Read");
        save(habit);
        CloudTestSupport.await(() -> queueState(habit.getUniqueID()) != null);
        assertEquals(CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH, queueState(habit.getUniqueID()));
        ReviewHelper.setSyncEnabled(app, true);
        sync.checkSync(app);
        CloudTestSupport.await(() -> queueState(habit.getUniqueID()) == CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHED);
    }

    @Test
    public void aHabitSavedWhileTheServerIsDownIsSentAtTheFirstSyncAfterItIsBack() throws Exception {
        String name = CloudTestSupport.signUp(app);
        RealmSchedule read = syncedHabit(name, "Read");
        awaitSynced();
        int port = server.server.getAddress().getPort();
        server.stop();
        RealmSchedule habit = new RealmSchedule().setName("Offline");
        save(habit);
        CloudTestSupport.await(() -> queueState(habit.getUniqueID()) != null);
        ReviewHelper.setSyncEnabled(app, true);
        sync.checkSync(app);
        awaitSynced(); // the push failed
        CloudStandIn back = new CloudStandIn(port);
        back.users.putAll(server.users);
        back.tokens.putAll(server.tokens);
        back.server.start();
        CloudTestSupport.server = server = back;
        CSSyncCommitModel rename = sync.createCommit(app, null, stored(RealmSchedule.class, read.getUniqueID()).setName("Read more"));
        rename.setCommit_type("PUT"); // another install renames the synced habit meanwhile
        server.users.get(name).commits.add(new JsonParser().parse(new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation().create().toJson(rename)).getAsJsonObject());
        sync.checkSync(app);
        CloudTestSupport.await(() -> alive(name).contains(habit.getUniqueID()));
        awaitSynced();
        sync.checkSync(app);
        awaitSynced();
        assertEquals("Read more", stored(RealmSchedule.class, read.getUniqueID()).getName());
        Set<String> ids = new HashSet<>();
        JsonObject last = null;
        for (JsonObject c : server.users.get(name).commits) {
            assertTrue(ids.add(c.get("commit_id").getAsString()));
            if (c.get("model_id").getAsString().equals(read.getUniqueID())) last = c;
        }
        assertTrue(last.get("data").toString().contains("Read more"));
    }

    CSRealmSyncCommitWrapperModel.PUSH_STATE queueState(String modelId) {
        Realm realm = sync.getDatabase().getRealm();
        CSRealmSyncCommitWrapperModel found = realm.where(CSRealmSyncCommitWrapperModel.class).equalTo("modelId", modelId).findFirst();
        CSRealmSyncCommitWrapperModel.PUSH_STATE state = found == null ? null : found.getPushState();
        realm.close();
        return state;
    }

    @Test
    public void clHazeBodiesComeBackAsSent() throws Exception {
        byte[] json = "{\"commits\":[]}".getBytes(StandardCharsets.UTF_8);
        byte[] body = CLHaze.encode("cloud_sync", CLHaze.Deflate(json), "1700000000");
        assertFalse(new String(body, StandardCharsets.ISO_8859_1).contains("commits"));
        assertEquals("{\"commits\":[]}", new String(CLHaze.Inflate(CLHaze.decode("cloud_sync", body, "1700000000")),
                StandardCharsets.UTF_8));
    }
}
