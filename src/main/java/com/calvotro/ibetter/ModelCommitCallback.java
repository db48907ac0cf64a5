/*
 * Runs as a Realm transaction that writes one model, inserting it or overwriting the stored copy
 * with the same primary key. It can then hand the model to the cloud sync helper along with the
 * same Realm.
 */
package com.calvotro.ibetter;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;

public final class ModelCommitCallback implements Realm.Transaction {
    public final Context context;
    public final RealmObject model;
    public final boolean notifyChanges;

    public ModelCommitCallback(RealmObject model, boolean notifyChanges, Context context) {
        this.model = model;
        this.notifyChanges = notifyChanges;
        this.context = context;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(model);
        // When the flag is false, the model is only stored locally.
        if (notifyChanges) {
            // A saved model is synced as saved (it was sent as deleted).
            CloudSyncHelper.InstanceHolder.INSTANCE.syncSaved(context, realm, model);
        }
    }
}
