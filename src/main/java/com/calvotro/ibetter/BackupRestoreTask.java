package com.calvotro.ibetter;

import android.content.Context;

import io.realm.Realm;

/**
 * Restores a backup's JSON in a transaction (BackupManager.restoreFromJson); overwrite empties the
 * database first.
 */
public class BackupRestoreTask implements Realm.Transaction {
    public final Context context;
    public final String json;
    public final boolean overwrite;

    public BackupRestoreTask(Context context, String json, boolean overwrite) {
        this.context = context;
        this.json = json;
        this.overwrite = overwrite;
    }

    @Override
    public void execute(Realm realm) {
        BackupManager.restoreFromJson(context, realm, json, overwrite);
    }
}
