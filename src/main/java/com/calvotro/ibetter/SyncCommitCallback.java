/*
 * Handles the reply to a sync request for its AbstractCloudSync owner, holding the commits that
 * request pushed. A 304 reply saves the sync time, ends the sync, clears the shared pending
 * commits and starts another sync if one is pending. A reply with a body goes to a
 * SyncResponseTask on the AppUtils executor. A failure or an empty body resets the commit state in
 * Realm and ends the sync.
 */
package com.calvotro.ibetter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;

import io.realm.Realm;

import java.util.List;

public class SyncCommitCallback implements Callback<CSSyncResponseModel> {

    public final AbstractCloudSync owner;
    public final List commits;

    public SyncCommitCallback(AbstractCloudSync owner, List commits) {
        this.owner = owner;
        this.commits = commits;
    }

    @Override
    public void onFailure(Call<CSSyncResponseModel> call, Throwable t) {
        call.cancel();
        resetPushedCommits();
        ReviewHelper.isSyncing = false;
        // A sync waiting on syncPending is started only after isSyncing has been cleared above.
        if (ReviewHelper.syncPending) {
            owner.getSyncRepository().startSync(owner.getContext());
        }
    }

    @Override
    public void onResponse(Call<CSSyncResponseModel> call,
                  final Response<CSSyncResponseModel> response) {
        if (response.code() == 304) {
            ReviewHelper.saveLastSyncTime(owner.getContext(), System.currentTimeMillis());
            ReviewHelper.isSyncing = false;
            owner.onSyncFinished();
            List<CSSyncCommitModel> pendingCommits = AbstractCloudSync.pendingCommits;
            if (pendingCommits != null)
                pendingCommits.clear();
            ReviewHelper.isSyncing = false;
            // Unlike onFailure, this path checks that the repository exists before starting the
            // pending sync.
            if (ReviewHelper.syncPending && owner.getSyncRepository() != null) {
                owner.getSyncRepository().startSync(owner.getContext());
            }
            return;
        }
        if (response.body() != null) {
            // The body is handled on the AppUtils executor instead of this thread, and the task
            // receives both this callback and the response.
            SyncResponseTask mReceivedCommitResponse = new SyncResponseTask(this, response);
            AppUtils.getExecutor().execute(mReceivedCommitResponse);
        } else {
            // An empty body is handled like a failure, except that no pending sync is started.
            resetPushedCommits();
            ReviewHelper.isSyncing = false;
        }
    }

    /** A push that failed or was refused puts its commits back, so the next sync sends them. */
    private void resetPushedCommits() {
        if (commits == null) return; // a pull pushed nothing
        // The Realm from a new CSRealmHolder is closed right after the reset, so each call opens
        // and releases its own instance.
        Realm realm = new CSRealmHolder().getRealm();
        CSRealmSyncCommitWrapperModel.resetState(realm);
        realm.close();
    }
}
