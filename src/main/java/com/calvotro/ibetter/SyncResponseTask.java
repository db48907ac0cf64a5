/*
 * Handles one sync response on whatever thread runs it. First it marks the commit ids just pushed
 * as PUSHED in the history realm. Then a successful response starts a new sync; otherwise commits
 * are gathered page by page into the repository's pendingCommits and applied once the last page
 * arrives, or the next page is requested. The history realm is closed after every branch.
 */
package com.calvotro.ibetter;

import retrofit2.Response;

import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SyncResponseTask implements Runnable {
    public final SyncCommitCallback holder;
    public final Response response;

    public SyncResponseTask(SyncCommitCallback callbackHolder, Response csResponse) {
        holder = callbackHolder;
        response = csResponse;
    }

    @Override
    public void run() {
        CSSyncResponseModel responseModel = (CSSyncResponseModel) response.body();
        AbstractCloudSync repository=holder.owner;
        // The realm holder is created on first use and kept on the repository for later tasks.
        if (repository.realmHolder == null) {
            repository.realmHolder = new CSRealmHolder();
        }
        Realm historyRealm = repository.realmHolder.getRealm();
        // Commit ids are marked before the response is looked at, whatever its outcome.
        if (holder.commits != null && holder.commits.size() > 0)
        {
            for (int commit = 0; commit < holder.commits.size(); commit++) {
                CSRealmSyncCommitWrapperModel.changeModelStateById(historyRealm, (String) holder.commits.get(commit), CSRealmSyncCommitWrapperModel.PUSH_STATE.PUSHED);
            }
        }

        if (responseModel.isSuccess()) {
            repository.getSyncRepository().startSync(repository.getContext());
        } else {
            int totalPage = responseModel.getTotal_pages();
            int nextPage = responseModel.getNext_page();
            // A zero total or next page means this is the last page. Example: total 3 and next 2
            // fetch page 2; total 3 and next 0 apply the commits.
            if (totalPage == 0 || nextPage == 0) {
                List<CSSyncCommitModel> commits = responseModel.getCommits();
                if (commits != null) {
                    if (repository.pendingCommits == null)
                        repository.pendingCommits = new ArrayList<>();
                    repository.pendingCommits.addAll(commits);
                }
                // This second realm is used only for applyCommits and is closed right after it.
                Realm realm = repository.getRealmProvider();
                repository.getSyncRepository().applyCommits(repository.getContext(), historyRealm, realm, responseModel, repository.pendingCommits);
                realm.close();
                // Clears the syncing flag; a needed database refresh takes priority over a pending
                // sync.
                ReviewHelper.isSyncing = false;
                if (ReviewHelper.needRefreshDB)
                    repository.getSyncRepository().refreshDatabase(repository.getContext());
                else if (ReviewHelper.syncPending)
                    repository.getSyncRepository().startSync(repository.getContext());

            } else {
                if (repository.pendingCommits == null)
                    repository.pendingCommits = new ArrayList<>();
                // This page's commits are added to the pending list, and the task for the final
                // page applies the whole list.
                repository.pendingCommits.addAll(responseModel.getCommits());
                repository.getSyncRepository().fetchNextPage(repository.getContext(), nextPage);
            }
        }
        historyRealm.close();
    }

}
