package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.BackUpModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.SettingActivityTest;
import com.google.gson.Gson;
import com.kndfdxg.dfdgjg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import io.realm.Realm;
import io.realm.RealmList;

// Backups from Settings: back up now, the backup list (delete, load), restoring, and opening a backup file with the app.
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final File dir = Environment.getExternalStoragePublicDirectory(BackupConfig.backupDir);

    @Before
    public void fresh() {
        SettingActivityTest.freshApp();
        BackupManager.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public folders lie inside the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        com.calvotro.ibetter.jobs.AppDriver.reset();
    }

    /** A habit with a reminder, today's check-in and an achievement. */
    public static void seed() {
        RealmSchedule schedule = new RealmSchedule();
        schedule.setName("Read");
        schedule.setReminderOn(true);
        RealmReminder reminder = new RealmReminder(schedule.getUniqueID());
        reminder.setTime(21 * 60);
        schedule.setReminders(new RealmList<>(reminder));
        Calendar today = Calendar.getInstance();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(schedule);
            r.copyToRealmOrUpdate(reminder);
            r.copyToRealmOrUpdate(new RealmRecord(schedule.getUniqueID(), today));
            r.copyToRealmOrUpdate(new RealmAchievement(schedule.getUniqueID(), "streak", 1L, 3, 1, 2L));
        });
        realm.close();
    }

    private static void empty() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        assertEquals("[][][][]", tables());
    }

    /** The four tables as JSON, in the backup's order. */
    private static String tables() {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        Gson gson = new Gson();
        String json = gson.toJson(realm.copyFromRealm(realm.where(RealmSchedule.class).findAll()))
                + gson.toJson(realm.copyFromRealm(realm.where(RealmAchievement.class).findAll()))
                + gson.toJson(realm.copyFromRealm(realm.where(RealmRecord.class).findAll()))
                + gson.toJson(realm.copyFromRealm(realm.where(RealmReminder.class).findAll()));
        realm.close();
        return json;
    }

    /** Confirms the restore and waits for it: its transaction and then its callback each say it succeeded. */
    private static void restore() throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        confirm();
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() < toasts + 2; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.backup_import_success), ShadowToast.getTextOfLatestToast());
    }

    private File[] backups() {
        File[] files = dir.listFiles((d, name) -> name.endsWith(BackupConfig.fileSuffix));
        return files == null ? new File[0] : files;
    }

    /** Settings, row "Back up now"; returns the one backup written. */
    private File backUpNow() {
        for (File f : backups()) f.delete();
        SettingActivity settings = openSettings(0);
        SettingActivityTest.row(settings, R.string.setting_backup).performClick();
        ShadowLooper.idleMainLooper();
        return backups().length == 1 ? backups()[0] : null;
    }

    private static SettingActivity openSettings(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("PARAM_SETTING_TYPE", type);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void choose(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        ShadowLooper.idleMainLooper();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backUpNowWritesTheFourTablesEncryptedAndNothingWithoutAHabit() throws Exception {
        assertEquals(null, backUpNow());
        seed();
        File file = backUpNow();
        assertNotNull(file);
        Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
        cipher.init(Cipher.DECRYPT_MODE, AppUtils.deriveAesKey(BackupConfig.secretKey));
        String json = new String(cipher.doFinal(Base64.decode(new String(Files.readAllBytes(file.toPath())), Base64.DEFAULT))).trim();
        BackUpModel backup = new Gson().fromJson(json, BackUpModel.class);
        Gson gson = new Gson();
        assertEquals(tables(), gson.toJson(backup.getSchedules()) + gson.toJson(backup.getAchievements())
                + gson.toJson(backup.getRecords()) + gson.toJson(backup.getReminders()));
    }

    @Test
    public void backUpNowAsksForStorageAccessAndBacksUpOnceItIsGiven() {
        seed();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = openSettings(0);
        SettingActivityTest.row(settings, R.string.setting_backup).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(0, backups().length);
        // The user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(1, backups().length);
    }

    @Test
    public void theBackupListShowsABackupThatIsSharedExportedAndDeleted() throws Exception {
        seed();
        File file = backUpNow();
        SettingActivity list = openSettings(3);
        RecyclerView rows = list.findViewById(com.calvotro.clover_app.R.id.recycler_main);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        choose(0);
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calvotro.ibetter.fileProvider", shared.getAuthority());

        rows.getChildAt(0).performClick();
        choose(1);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
        File exported = new File(app.getCacheDir(), "exported");
        exported.createNewFile();
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        assertEquals(new String(Files.readAllBytes(file.toPath())), new String(Files.readAllBytes(exported.toPath())));

        rows.getChildAt(0).performClick();
        choose(2);
        confirm();
        assertFalse(file.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void loadingABackupAfterConfirmingRestoresEverythingAndTheAlarms() throws Exception {
        seed();
        String before = tables();
        backUpNow();
        empty();
        SettingActivity list = openSettings(3);
        ((RecyclerView) list.findViewById(com.calvotro.clover_app.R.id.recycler_main)).getChildAt(0).performClick();
        choose(3);
        String asked = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(asked, asked.contains(DateFormat.format("yyyy_MM_dd_", System.currentTimeMillis())) && asked.contains(" 1 "));
        restore();
        assertEquals(before, tables());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void pausingTheAppBacksUpWeekly() {
        seed();
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        File auto = new File(dir, "auto_ibetter_backup.ibbak");
        assertTrue(auto.exists());
        auto.delete();
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertFalse(auto.exists());
    }

    @Test
    public void aCorruptedFileIsRefused() throws Exception {
        seed();
        String before = tables();
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "broken" + BackupConfig.fileSuffix))) {
            writer.write("not a backup");
        }
        SettingActivity list = openSettings(3);
        ((RecyclerView) list.findViewById(com.calvotro.clover_app.R.id.recycler_main)).getChildAt(0).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        choose(3);
        assertSame(items, ShadowDialog.getLatestDialog());
        assertEquals("Backup import failed", ShadowToast.getTextOfLatestToast());
        assertEquals(before, tables());
    }

    @Test
    public void openingABackupFileWithTheAppRestoresIt() throws Exception {
        seed();
        String before = tables();
        File copy = new File(app.getCacheDir(), "sent.ibbak");
        Files.copy(backUpNow().toPath(), copy.toPath());
        empty();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(copy));
        Robolectric.buildActivity(MainActivity.class, view).setup();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        restore();
        assertEquals(before, tables());
    }
}
