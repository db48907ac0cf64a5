/*
 * Saves each commit in the list to the session's Realm as a wrapper holding its commit id, model
 * id and a JSON copy of the commit. It then asks the session to sync once and closes the Realm.
 */
package com.calvotro.ibetter;

import io.realm.Realm;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;

import java.util.Iterator;
import java.util.List;

public class SyncCommitTask
        implements Runnable {
    public final List commits;
    public final UserSession realmProvider;
    public final Context context;

    public SyncCommitTask(UserSession userSession, List list, Context context) {
        this.realmProvider = userSession;
        this.commits = list;
        this.context = context;
    }

    @Override
    public void run() {
        Realm helper = this.realmProvider.getDatabase().getRealm();
        // Only fields marked with Gson's @Expose annotation go into the stored JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Iterator iterator = this.commits.iterator();
        while (iterator.hasNext()) {
            // Every element must be a CSSyncCommitModel, or this cast throws ClassCastException.
            CSSyncCommitModel commitModel = (CSSyncCommitModel) ((Object) iterator.next());
            CSRealmSyncCommitWrapperModel wrapperModel = new CSRealmSyncCommitWrapperModel(commitModel.getCommit_id(),
                    commitModel.getModel_id(), gson.toJson((Object) commitModel));
            CSRealmSyncCommitWrapperModel.saveSync(helper, wrapperModel);
        }
        this.realmProvider.requestSync(this.context);
        // Realm instances are confined to the thread that opened them, so this closes it on the
        // same thread after the sync request.
        helper.close();
    }
}
