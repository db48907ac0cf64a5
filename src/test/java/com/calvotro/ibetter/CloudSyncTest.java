package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.ibetter.models.RealmSchedule;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import standin.CloudStandIn;

/** Cloud sync through the app's sync engine against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    final Context app = RuntimeEnvironment.getApplication();
    CloudStandIn server;

    @Before
    public void setUp() throws Exception {
        server = CloudTestSupport.start(app);
        ReviewHelper.isSyncing = false;
        ReviewHelper.syncPending = false;
    }

    static RealmSchedule stored(String id) {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule found = realm.where(RealmSchedule.class).equalTo("uniqueID", id).findFirst();
        RealmSchedule copy = found == null ? null : realm.copyFromRealm(found);
        realm.close();
        return copy;
    }

    @Test
    public void aFirstSyncPushesThisDevicesHabitAndAPullBringsAnotherDevices() throws Exception {
        String name = CloudTestSupport.signUp(app);
        RealmSchedule mine = new RealmSchedule().setName("Read");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(mine));
        realm.close();
        // What the first-sync screen does with "merge".
        CloudSyncHelper.InstanceHolder.INSTANCE.startSync(app, "merge");
        ReviewHelper.setSyncEnabled(app, true);
        CloudTestSupport.await(() -> server.users.get(name).commits.stream()
                .anyMatch(c -> c.get("model_id").getAsString().equals(mine.getUniqueID())));
        CloudTestSupport.await(() -> !ReviewHelper.isSyncing);

        RealmSchedule theirs = new RealmSchedule().setName("Run");
        CSSyncCommitModel commit = CloudSyncHelper.InstanceHolder.INSTANCE.createCommit(app, null, theirs);
        commit.setCommit_type("PUT");
        JsonObject pushed = new JsonParser().parse(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJson(commit)).getAsJsonObject();
        server.users.get(name).commits.add(pushed);
        CloudSyncHelper.InstanceHolder.INSTANCE.checkSync(app);
        CloudTestSupport.await(() -> stored(theirs.getUniqueID()) != null);
        assertEquals("Run", stored(theirs.getUniqueID()).getName());
    }

    @Test
    public void aDeletedHabitIsDeletedOnTheServer() throws Exception {
        String name = CloudTestSupport.signUp(app);
        ReviewHelper.setSyncEnabled(app, true);
        RealmSchedule habit = new RealmSchedule().setName("Walk");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(habit));
        CloudSyncHelper.deleteModels(app, realm, realm.where(RealmSchedule.class).equalTo("uniqueID", habit.getUniqueID()).findAll());
        realm.close();
        CloudTestSupport.await(() -> server.users.get(name).commits.stream()
                .anyMatch(c -> c.get("model_id").getAsString().equals(habit.getUniqueID())
                        && c.get("commit_type").getAsString().equals("DELETE")));
    }
}
