/*
 * Opens the shared sync-setup screen in one of three page types and supplies the app's backup
 * import and sync start to it. Each starter first checks that the app is in the foreground and
 * that no activity of this class name is already running. Only when both hold does it start the
 * screen.
 */
package com.calvotro.ibetter.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvotro.clover_cloud.ui.activity.CSBaseSyncInitActivity;
import com.calvotro.ibetter.BackupManager;
import com.calvotro.ibetter.CloudSyncHelper;
import com.calvotro.ibetter.ui.application.AppApplication;

public class SyncInitActivity extends CSBaseSyncInitActivity {
    public static void startInit(Context context) {
        // Page type 1 is used here; startRestore uses 3, and startRestoreFromBackup uses 2 with
        // the JSON.
        if (isAppInForeground(context) && !isActivityRunning(context, "com.calvotro.ibetter.ui.activity.SyncInitActivity")) {
            Intent _it = new Intent(context, SyncInitActivity.class);
            _it.putExtra("ARG_PAGE_TYPE", 1);
            // A non-activity context, such as an application or a service, has no task to join, so
            // NEW_TASK is needed there.
            if (!(context instanceof Activity)) {
                _it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(_it);
        }
    }

    public static void startRestore(Context context) {
        if (isAppInForeground(context) && !isActivityRunning(context, "com.calvotro.ibetter.ui.activity.SyncInitActivity")) {
            Intent _it = new Intent(context, SyncInitActivity.class);
            _it.putExtra("ARG_PAGE_TYPE", 3);
            if (!(context instanceof Activity)) {
                _it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(_it);
        }
    }

    public static void startRestoreFromBackup(Context context, String backupJson) {
        if (isAppInForeground(context) && !isActivityRunning(context, "com.calvotro.ibetter.ui.activity.SyncInitActivity")) {
            Intent _it = new Intent(context, SyncInitActivity.class);
            _it.putExtra("ARG_PAGE_TYPE", 2);
            // The backup JSON text travels to the screen as an extra.
            _it.putExtra("ARG_BACKUP_JSON", backupJson);
            if (!(context instanceof Activity)) {
                _it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(_it);
        }
    }

    @Override
    public void importBackup(String backupJson, String mergeMode) {
        // A null JSON imports nothing. Any merge mode other than "merge", null included, makes the
        // third argument true.
        if (backupJson != null) BackupManager.importBackupFile(this, backupJson, mergeMode == null || !mergeMode.equals("merge"));
    }

    @Override
    public void startSync(String phone) {
        // Sync starts only once AppApplication.appKey is set; before that the call does nothing.
        if (AppApplication.appKey != null) CloudSyncHelper.InstanceHolder.INSTANCE.startSync(this, phone);
    }
}
