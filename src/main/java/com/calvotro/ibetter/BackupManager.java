/*
 * Manages backups of the app's Realm data. A lazily created singleton supplies the file suffix and
 * file sharing for the inherited backup machinery, and static helpers run a weekly automatic
 * backup and restore data from a backup's JSON. An import runs a BackupRestoreTask inside one
 * Realm transaction. restoreFromJson parses the JSON into a BackUpModel, optionally wipes the
 * database, upserts each non-null list, then calls resetAfterImport to clear the stored
 * first-launch time, post a refresh event and rebuild schedule reminders. Toasts give user
 * feedback; during a restore they are posted through the payment helper's main handler.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.calvotro.clover_common.CSShareHelper;
import com.calvotro.ibetter.models.BackUpModel;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.google.gson.Gson;
import com.kndfdxg.dfdgjg.R;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class BackupManager extends BackupHelper {

    /**
     * Volatile and written only under lock, so the unlocked read in getInstance sees a fully built
     * manager.
     */
    public static volatile BackupManager instance;
    public static final Object lock = new Object();

    /**
     * Double-checked locking: after the first call the unsynchronized null check skips the lock.
     * Only the first caller's context is attached; contexts from later calls are ignored.
     */
    public static BackupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BackupManager();
                    instance.withContext(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getFileSuffix() {
        return BackupConfig.fileSuffix;
    }

    /**
     * Returns early when the last recorded backup is less than seven whole days old. For example,
     * a backup 6.9 days ago gives intervalDays 6 by integer division, so nothing happens. A stored
     * time of 0 means no backup yet and skips the age check.
     */
    public static void autoBackupIfDue(Activity activity) {
        if (!AppPreferences.initialized) {
            AppPreferences.loadPreferences(activity);
        }
        long lastBackupTime = AppPreferences.lastSyncTime;
        long now = System.currentTimeMillis();
        long intervalDays = (now - lastBackupTime) / (1000L * 60L * 60L * 24L);
        if (lastBackupTime != 0L && intervalDays < 7L) {
            return;
        }
        // checkSelfPermission returns 0 when granted; any other result returns before the
        // timestamp is touched, so a later call tries again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            return;
        }
        BackupManager manager = BackupManager.getInstance(activity);
        // The same fixed file name is used for every automatic backup.
        String fileName = "auto_ibetter_backup.ibbak";
        manager.saveBackup(activity, fileName, false);
        // Records the time both in memory and under its preference key, so the next seven-day
        // interval is measured from this run.
        AppPreferences.lastSyncTime = now;
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putLong("agrgawgwegab", now).apply();
    }

    /**
     * Opens the default Realm, runs the restore task as one transaction, and closes the instance
     * in finally even if the task throws.
     */
    public static void importBackupFile(Context context, String filePath, boolean merge) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new BackupRestoreTask(context, filePath, merge));
        } finally {
            realm.close();
        }
    }

    /**
     * Expects the restored data to be already written. It clears the first-launch time in memory
     * and in preferences, broadcasts a refresh, cancels the reminders of every stored schedule,
     * then reschedules all reminders.
     */
    public static void resetAfterImport(Context context, Realm realm) {
        AppPreferences.firstLaunchTime = 0L;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putLong("aihfoqlut", 0).apply();
        EventBus.getDefault().post(new MessageRefresh());
        // Realm rejects refresh during a write transaction, so refresh is only called outside one.
        if (!realm.isInTransaction()) {
            realm.refresh();
        }
        RealmResults all = new RealmQuery<>(realm, RealmSchedule.class).findAll();
        if (all.size() > 0) {
            Iterator iterator = all.iterator();
            while (iterator.hasNext()) {
                AppUtils.cancelScheduleReminders(context, realm, (RealmSchedule) iterator.next());
            }
        }
        AppUtils.rescheduleAllReminders(context, realm);
        AnalyticsTracker.refresh(context);
    }

    /**
     * The realm must be in a write transaction, because deleteAll and copyToRealmOrUpdate need
     * one. A null json returns silently. JSON that fails to parse, or parses to null, shows the
     * failure Toast and leaves the database unchanged.
     */
    public static void restoreFromJson(final Context context, Realm realm, String json,
                                 boolean overwrite) {
        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        BackUpModel backUp;
        try {
            backUp = gson.fromJson(json, BackUpModel.class);
        } catch (Exception e) {
            backUp = null;
        }
        if (backUp == null) {
            AppUtils.getPaymentHelper().mainHandler.post(() ->
                    Toast.makeText(context, R.string.backup_import_failed, Toast.LENGTH_SHORT).show());
            return;
        }
        int version = backUp.getVersionCode();
        List schedules = backUp.getSchedules();
        List achievements = backUp.getAchievements();
        List records = backUp.getRecords();
        List reminders = backUp.getReminders();
        // With overwrite, every Realm object is deleted first, so only the backup's objects
        // remain. Without it, objects are upserted by primary key and existing objects absent from
        // the backup stay.
        if (overwrite) {
            realm.deleteAll();
        }
        if (schedules != null) {
            realm.copyToRealmOrUpdate(schedules);
        }
        if (achievements != null) {
            realm.copyToRealmOrUpdate(achievements);
        }
        if (records != null) {
            realm.copyToRealmOrUpdate(records);
        }
        if (reminders != null) {
            realm.copyToRealmOrUpdate(reminders);
        }
        resetAfterImport(context, realm);
        AppUtils.getPaymentHelper().mainHandler.post(() ->
                Toast.makeText(context, R.string.backup_import_success, Toast.LENGTH_SHORT).show());
    }

    /**
     * Builds a mail subject from the file name and a share text naming the app, then hands the
     * file to CSShareHelper with this app's FileProvider authority.
     */
    @Override
    public void shareFile(File file) {
        Context context = this.appContext;
        String str = MessageFormat.format(context.getString(R.string.backup_mail_title),
                file.getName());
        String appName = this.appContext.getString(com.calvotro.clhaze.R.string.app_name);
        String text = MessageFormat.format(this.appContext.getString(com.calvotro.clover_app.R.string
                .cs_share_backup_text), appName);
        final String chooseTitle = this.appContext.getString(R.string.share_bak_file_title);
        final String authority = "com.calvotro.ibetter.fileProvider";
        CSShareHelper.shareFile(context, str, text, chooseTitle, file, authority);
    }

    /**
     * Shows success, rebuilds reminders through resetAfterImport, then closes the realm, which the
     * caller must not use afterwards.
     */
    public static void restoreAndClose(Context context, Realm realm) {
        Toast.makeText(context, R.string.backup_import_success, Toast.LENGTH_SHORT).show();
        resetAfterImport(context, realm);
        realm.close();
    }

    /**
     * Closes the realm before telling the user the import failed.
     */
    public static void onImportFailed(Realm realm, Context context, Throwable e) {
        realm.close();
        Toast.makeText(context, R.string.backup_import_failed, Toast.LENGTH_SHORT).show();
    }
}
