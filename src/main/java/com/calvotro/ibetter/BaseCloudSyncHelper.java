package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncPushModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.calvotro.ibetter.ui.activity.SyncInitActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

/**
 * The sync engine: local saves and deletes become commits queued in the commit_wrapper realm
 * (SyncCommitTask), queued commits are pushed a page at a time, and when nothing is left to push the
 * server's commits since the last sync are pulled page by page (SyncResponseTask) and applied.
 */
public abstract class BaseCloudSyncHelper extends UserSession {
    public static final int PER_PAGE = 50;
    public static final int REQUEST_AVATAR = 11;
    public static final int REQUEST_COVER = 12;

    public Gson gson;
    public CSRealmHolder realmHolder;

    public abstract AbstractCloudSync getCloudClient(Context context);

    public abstract void applyCommits(Context context, Realm realm, List<CSSyncCommitModel> commits);

    public abstract List<CSSyncCommitModel> collectAllCommits(Context context);

    public abstract CSSyncCommitModel createCommit(Context context, Realm realm, RealmObject realmObject);

    public abstract void loadBitmap(int width, int height, String url, BitmapCallback callback);

    /** Sync payloads send months one-based (createCommit adds one); this takes that back. */
    public static int toLocalMonth(int month) {
        return month - 1;
    }

    public static void syncSavedList(Context context, Realm realm, List<? extends RealmModel> models) {
        CloudSyncHelper.InstanceHolder.INSTANCE.commitModels(context, realm, models, "PUT");
    }

    public static void syncDeleted(Context context, Realm realm, List<? extends RealmModel> models) {
        CloudSyncHelper.InstanceHolder.INSTANCE.commitModels(context, realm, models, "DELETE");
    }

    public void syncSaved(Context context, Realm realm, RealmModel model) {
        List<RealmModel> models = new ArrayList<>();
        models.add(model);
        commitModels(context, realm, models, "PUT");
    }

    /** Signed-in users' changes become commits of the given type, queued off the caller's thread. */
    public <T extends RealmModel> void commitModels(Context context, Realm realm, List<T> models, String commitType) {
        if (models == null || models.isEmpty() || getUser(context) == null) return;
        List<CSSyncCommitModel> commits = new ArrayList<>();
        for (T model : models) {
            CSSyncCommitModel commit = createCommit(context, realm, (RealmObject) model);
            commit.setCommit_type(commitType);
            commits.add(commit);
        }
        AppUtils.getExecutor().execute(new SyncCommitTask(this, commits, context));
    }

    public Gson getGson() {
        if (gson == null) {
            BooleanDeserializer booleans = new BooleanDeserializer(this);
            gson = new GsonBuilder()
                    .registerTypeAdapter(CSSyncResponseModel.class, new SyncResponseDeserializer(this))
                    .registerTypeAdapter(Boolean.class, booleans)
                    .registerTypeAdapter(boolean.class, booleans)
                    .create();
        }
        return gson;
    }

    @Override
    public CSRealmHolder getDatabase() {
        if (realmHolder == null) realmHolder = new CSRealmHolder();
        return realmHolder;
    }

    public void updateLocalToken(Context context) {
        ReviewHelper.setLoggedIn(context, getToken(context) != null);
    }

    /** MainActivity.onStart: a signed-in user with sync on catches up. */
    public void checkSync(Context context) {
        if (getUser(context) != null && ReviewHelper.isSyncEnabled(context)) startSync(context);
    }

    @Override
    public void requestSync(Context context) {
        checkSync(context);
    }

    /** The first sync: the whole local data is queued, then pushed and pulled under the policy. */
    public void startSync(Context context, String policy) {
        ReviewHelper.setMigrationPolicy(context, policy);
        List<CSSyncCommitModel> commits = collectAllCommits(context);
        new SyncCommitTask(this, commits, context).run();
        startSync(context);
    }

    @Override
    public void startSync(Context context) {
        synchronized (ReviewHelper.class) {
            if (ReviewHelper.isSyncing) {
                ReviewHelper.syncPending = true;
                return;
            }
            ReviewHelper.isSyncing = true;
            ReviewHelper.syncPending = false;
        }
        AbstractCloudSync client = getCloudClient(context);
        Realm realm = getDatabase().getRealm();
        List<CSRealmSyncCommitWrapperModel> waiting = CSRealmSyncCommitWrapperModel.getAllModelsByState(realm,
                CSRealmSyncCommitWrapperModel.PUSH_STATE.WAIT_TO_PUSH);
        // The queued JSON goes out as stored: its attribute types are known only by model type.
        JsonArray commits = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (CSRealmSyncCommitWrapperModel wrapper : waiting) {
            if (commits.size() == PER_PAGE) break;
            commits.add(new JsonParser().parse(wrapper.getJsonString()));
            ids.add(wrapper.getCommitId());
            CSRealmSyncCommitWrapperModel.changeModelStateById(realm, wrapper.getCommitId(),
                    CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHING);
        }
        realm.close();
        if (commits.size() == 0) {
            // The queue is out, so a first sync's policy has done its work: later rounds merge.
            ReviewHelper.setMigrationPolicy(context, "merge");
            client.requestSyncData(pullParams(context, 1));
            return;
        }
        CSSyncPushModel push = new CSSyncPushModel()
                .setLast_synced(ReviewHelper.getLastSynced(context))
                .setMigration_policy(ReviewHelper.getMigrationPolicy(context))
                .setPage(1)
                .setPer_page(PER_PAGE)
                .setPagination_finish(waiting.size() <= PER_PAGE);
        // The queue's last page carries a first sync's policy: later pushes merge.
        if (waiting.size() <= PER_PAGE) ReviewHelper.setMigrationPolicy(context, "merge");
        JsonObject body = getGson().toJsonTree(push).getAsJsonObject();
        body.add("commits", commits);
        client.uploadSyncData(body.toString(), ids);
    }

    @Override
    public void fetchNextPage(Context context, int page) {
        getCloudClient(context).requestSyncData(pullParams(context, page));
    }

    public Map<String, String> pullParams(Context context, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("last_synced", ReviewHelper.getLastSynced(context));
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(PER_PAGE));
        return params;
    }

    /** The last page of a pull: every gathered commit is applied in one transaction. */
    @Override
    public void applyCommits(final Context context, Realm history, Realm realm, CSSyncResponseModel response,
                             final List<CSSyncCommitModel> commits) {
        realm.executeTransaction(r -> applyCommits(context, r, commits));
        if (commits != null) commits.clear();
        if (response.getLastSyncedString() != null) ReviewHelper.setLastSynced(context, response.getLastSyncedString());
        ReviewHelper.needRefreshDB = response.isRestore_from_local();
        // The server lost this account's data: the user may restore it from this device.
        if (response.isRestore()) SyncInitActivity.startRestore(context);
        ReviewHelper.saveLastSyncTime(context, System.currentTimeMillis());
        getCloudClient(context).onSyncFinished();
    }

    /** The server asked for this device's data: all of it is queued and pushed again. */
    @Override
    public void refreshDatabase(Context context) {
        ReviewHelper.needRefreshDB = false;
        new SyncCommitTask(this, collectAllCommits(context), context).run();
    }

    /** The avatar or cover picked in the gallery is uploaded. */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String authority) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || (requestCode != REQUEST_AVATAR && requestCode != REQUEST_COVER)) return;
        Uri uri = data.getData();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            AbstractCloudSync client = getCloudClient(activity);
            AppUtils.uploadAvatar(client.authService, client.getUpdateUserCallback(),
                    requestCode == REQUEST_AVATAR ? "avatar\"; filename=\"avatar.png" : "cover\"; filename=\"cover.png", bitmap);
        } catch (java.io.IOException e) {
            getCloudClient(activity).onProcessError(e.getMessage());
        }
    }
}
