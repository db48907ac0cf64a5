/*
 * Backs up, lists, exports, imports and restores app data from the Realm store as encrypted text
 * files in a public backup directory. A backup copies schedules, achievements, records and
 * reminders into a BackUpModel, turns it into JSON with Gson, encrypts it with AES, Base64-encodes
 * it, and then offers to share or export the file. An import runs pickBackupFile,
 * onActivityResult, importFromIntent, importBackup and then restoreFromReader, which decrypts the
 * file and asks the user before restoring. tempFile and tempUri hold work that is waiting on a
 * system picker or a permission prompt. withContext must be called first, and subclasses supply
 * the file suffix and the sharing step.
 */
package com.calvotro.ibetter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvotro.clhaze.R;
import com.calvotro.clover_app.models.CSBackupListItem;
import com.calvotro.ibetter.models.BackUpModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.SyncInitActivity;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public abstract class BackupHelper {

    /**
     * Request codes: the three permission codes let onRequestPermissionsResult resume the
     * operation that asked, and the two activity codes let onActivityResult tell export results
     * from import results.
     */
    private static final int REQ_BAK_WRITE_EXT_FOR_BACKUP = 10201;
    private static final int REQ_BAK_WRITE_EXT_FOR_EDIT = 10202;
    private static final int REQ_BAK_WRITE_EXT_FOR_IMPORT = 10203;
    private static final int REQ_EXPORT_FILE = 10301;
    private static final int REQ_IMPORT_FILE = 10302;

    /**
     * Set by withContext; importFromIntent and importBackup return silently while it is null, and
     * saveBackup dereferences it when it builds the share dialog.
     */
    public Context appContext;

    /**
     * Backup file waiting for export: requestExportFile sets it and the REQ_EXPORT_FILE branch of
     * onActivityResult reads it, so a later export request replaces the earlier one.
     */
    public File tempFile;

    public interface DeleteCallback {
        void onDeleted();
    }

    /**
     * Appended directly after the timestamp in startBackup to form the backup file name.
     */
    public abstract String getFileSuffix();

    /**
     * URI of an import that was paused for a permission prompt; onRequestPermissionsResult passes
     * it back to importBackup after the permission is granted.
     */
    public Uri tempUri;

    /**
     * Keeps the application context rather than the activity, and returns this so calls can be
     * chained.
     */
    public BackupHelper withContext(Context context) {
        appContext = context.getApplicationContext();
        return this;
    }

    /**
     * The file is deleted only from the positive button, and the callback then runs whatever
     * delete returned; cancel only dismisses the dialog.
     */
    public void confirmDelete(Activity activity, final File toBeDeletedFile, final DeleteCallback deleteCallback) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(com.calvotro.clover_app.R.string.delete_backup_title);
        dialogBuilder.setPositiveButton(com.calvotro.clover_app.R.string.delete, (dialog, which) -> {
            toBeDeletedFile.delete();
            if (deleteCallback != null) {
                deleteCallback.onDeleted();
            }
        });
        dialogBuilder.setNegativeButton(com.calvotro.clover_app.R.string.cancel, new DismissClickListener(null));
        dialogBuilder.show();
    }

    public void startBackup(Activity activity) {

        // The timestamp is zero-padded and goes from year down to second, so names sort in time
        // order and backups made in different seconds do not collide.
        String datetime = android.text.format.DateFormat.format("yyyy_MM_dd_HHmmss", Calendar.getInstance().getTime()).toString();

        StringBuilder sb = ToStringHelper.newBuilder(datetime);

        sb.append(getFileSuffix());

        String fileName = sb.toString();
        boolean showResult = true;
        // A user-started backup always shows toasts and the share dialog.
        saveBackup(activity, fileName, showResult);
    }

    public void saveBackup(Activity activity, String fileName, boolean showResult) {
        // When a permission prompt is launched, nothing is written now; after a grant,
        // onRequestPermissionsResult calls startBackup, which builds a fresh timestamped name and
        // always uses showResult true, whatever this call received.
        final boolean permissionRequested = requestPermissionIfNeeded(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getString(com.calvotro.clover_app.R.string.confirm_permission_to_backup), REQ_BAK_WRITE_EXT_FOR_BACKUP);
        if (permissionRequested) {
            return;
        }
        final File backupDir = Environment.getExternalStoragePublicDirectory(BackupConfig.backupDir);
        backupDir.mkdirs();
        File f = null;
        String json = null;

        Realm realm = Realm.getDefaultInstance();
        BackUpModel backupModel = new BackUpModel(System.currentTimeMillis(), 6);
        // copyFromRealm detaches the objects, so Gson can still serialize them after realm.close()
        // below.
        backupModel.setSchedules(realm.copyFromRealm(AppUtils.queryAll(realm, RealmSchedule.class)));
        realm.refresh();
        backupModel.setAchievements(realm.copyFromRealm(new RealmQuery(realm, RealmAchievement.class).findAll()));
        realm.refresh();
        backupModel.setRecords(realm.copyFromRealm(new RealmQuery(realm, RealmRecord.class).findAll()));
        realm.refresh();
        backupModel.setReminders(realm.copyFromRealm(new RealmQuery(realm, RealmReminder.class).findAll()));

        // A file is written only when there is at least one schedule; with none, the user sees
        // saved_null and no file is created, even if records or reminders exist.
        if (backupModel.getSchedules() != null && backupModel.getSchedules().size() > 0) {
            json = new Gson().toJson(backupModel);
        }
        realm.close();
        if (json != null) {
            File backupFile = new File(backupDir, fileName);
            try {
                // Encrypt the JSON and store it encoded as text
                SecretKeySpec keySpec = BackupConfig.secretKey != null
                        ? AppUtils.deriveAesKey(BackupConfig.secretKey)
                        : new SecretKeySpec(null, "AES");
                // Must match the transformation in restoreFromReader exactly, or restoring fails.
                Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                // NO_WRAP writes the ciphertext as one line; restoreFromReader joins all lines
                // anyway before decoding.
                String encrypted = Base64.encodeToString(cipher.doFinal(json.getBytes()), Base64.NO_WRAP);

                backupFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(backupFile);
                OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                writer.append(encrypted);
                // Closing the writer flushes the encoded text to the file.
                writer.close();
                outputStream.flush();
                outputStream.close();
                if (showResult) {
                    Toast.makeText(activity,
                            activity.getString(com.calvotro.clover_app.R.string.saved_to) + backupFile.getPath(), Toast.LENGTH_SHORT)
                            .show();
                }
                f = backupFile;
            } catch (IOException io) {
                if (showResult) {
                    Toast.makeText(activity, com.calvotro.clover_app.R.string.saved_failed, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (showResult) {
                Toast.makeText(activity, com.calvotro.clover_app.R.string.saved_null, Toast.LENGTH_SHORT).show();
            }
        }

        // The share and export dialog appears only after a successful write in a run that shows
        // results.
        if (showResult && f != null) {
            File finalF = f;
            final File toBeShared = finalF;
            String title = MessageFormat.format(appContext.getString(com.calvotro.clover_app.R.string.share_bak_file_alert_title), finalF.getPath());
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(title);

            String message = MessageFormat.format(appContext.getString(com.calvotro.clover_app.R.string.cs_bak_file_alert_text),
                    BackupConfig.fileSuffix,
                    appContext.getString(R.string.app_name));
            dialogBuilder.setMessage(message);

            // The negative button slot holds Share, which is handed to the subclass's shareFile.
            dialogBuilder.setNegativeButton(appContext.getString(com.calvotro.clover_app.R.string.cs_share), (dialog, which) -> shareFile(toBeShared));
            DialogInterface.OnClickListener exportListener = (dialog, which) -> {
                requestExportFile(activity, toBeShared);

            };
            // Neutral button: export the backup to a user-chosen location
            dialogBuilder.setNeutralButton(appContext.getString(com.calvotro.clover_app.R.string.export_file), exportListener);
            dialogBuilder.setPositiveButton(appContext.getString(com.calvotro.clover_app.R.string.confirm), new DismissClickListener(null));
            dialogBuilder.create().show();
        }
    }

    public abstract void shareFile(File file);

    /**
     * Returns true when a prompt was launched; the grant result arrives in the
     * REQ_BAK_WRITE_EXT_FOR_EDIT branch, which only shows a toast on denial, so the caller has to
     * retry the edit itself.
     */
    public boolean checkEditPermission(Activity activity) {
        return requestPermissionIfNeeded(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getString(com.calvotro.clover_app.R.string.confirm_permission_to_edit_backup),
                REQ_BAK_WRITE_EXT_FOR_EDIT);
    }

    /**
     * Returns backups from the backup directory whose names end in BackupConfig.fileSuffix, newest
     * first; an empty list is returned if the directory cannot be listed or is empty.
     */
    public List<CSBackupListItem> listBackups() {
        List<CSBackupListItem> files = new ArrayList<>();

        final File backupDir = Environment.getExternalStoragePublicDirectory(BackupConfig.backupDir);

        final File[] inputs = backupDir.listFiles();
        if (inputs == null || inputs.length == 0) {
            return files;
        }
        // Newest first
        Arrays.sort(inputs, (lhs, rhs) -> {
            // Comparing rhs to lhs sorts in descending order, and Long.compare avoids the overflow
            // that subtracting timestamps could cause.
            return Long.compare(rhs.lastModified(), lhs.lastModified());
        });
        // Filtering after the sort keeps the newest-first order in the result.
        for (File input : inputs) {
            if (input.getName().endsWith(BackupConfig.fileSuffix)) {
                files.add(new CSBackupListItem(input.getName(), input.getPath()));
            }
        }
        return files;
    }

    /**
     * A missing file is only logged, with no toast; errors while reading and decrypting are
     * reported by restoreFromReader.
     */
    public void loadBackupFile(Activity activity, File editable) {
        try {
            FileReader fileReader = new FileReader(editable);
            restoreFromReader(activity, fileReader);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be forwarded from the activity's permission callback; an empty grantResults, from an
     * interrupted request, does nothing in every branch.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        int msgRes = 0;
        switch (requestCode) {
            case REQ_BAK_WRITE_EXT_FOR_BACKUP:
                if (grantResults.length == 0) {
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startBackup(activity);
                } else {
                    msgRes = com.calvotro.clover_app.R.string.confirm_permission_to_backup;
                }
                break;
            case REQ_BAK_WRITE_EXT_FOR_EDIT:
                if (grantResults.length == 0) {
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    msgRes = com.calvotro.clover_app.R.string.confirm_permission_to_edit_backup;
                }
                break;
            case REQ_BAK_WRITE_EXT_FOR_IMPORT:
                if (grantResults.length == 0) {

                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    importBackup(activity, tempUri);
                } else {
                    msgRes = com.calvotro.clover_app.R.string.confirm_permission_to_import_backup;
                }
        }
        if (msgRes != 0) {
            // The denial toast reuses the same text as the rationale shown before the request.
            Toast.makeText(appContext, appContext.getString(msgRes), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only on API 23 and above when the permission is not yet granted and a request
     * was issued; below API 23 it always returns false. The rationale toast is extra, and the
     * request is sent in both cases.
     */
    public static boolean requestPermissionIfNeeded(Activity activity, String permission, String alertString, int requestCode) {
        boolean permissionRequested = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (alertString != null) {
                        Toast.makeText(activity, alertString, Toast.LENGTH_SHORT).show();
                    }
                }
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                permissionRequested = true;
            }
        }
        return permissionRequested;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker does nothing. After an import,
     * onImportFinished runs as soon as importFromIntent returns, which can be before the user
     * confirms the restore dialog or while a permission prompt is still open.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultData, BackupFragment backupFragment) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_EXPORT_FILE) {
                File backupFile = tempFile;
                if (resultData != null && backupFile != null) {
                    Uri targetUri = resultData.getData();
                    // A picker result with no URI ends the export without copying.
                    if (targetUri == null) {
                        return;
                    }
                    try {
                        FileInputStream oldStream = new FileInputStream(backupFile);
                        FileChannel inChannel = oldStream.getChannel();

                        ParcelFileDescriptor parcelFileDescriptor =
                                appContext.getContentResolver().openFileDescriptor(targetUri, "w");
                        FileOutputStream fileOutputStream =
                                new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                        FileChannel outChannel = fileOutputStream.getChannel();
                        // Asks for the whole local file, from offset 0 to its size, to be copied
                        // into the document the user chose.
                        inChannel.transferTo(0, inChannel.size(), outChannel);
                        fileOutputStream.close();
                        parcelFileDescriptor.close();
                        inChannel.close();
                        outChannel.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == REQ_IMPORT_FILE) {
                importFromIntent(activity, resultData);
                if (backupFragment != null) {
                    backupFragment.onImportFinished();
                }
            }
        }
    }

    /**
     * The picker suggests the backup's own name, and the result comes back to onActivityResult as
     * REQ_EXPORT_FILE.
     */
    public void requestExportFile(Activity activity, File backupFile) {
        tempFile = backupFile;
        String fileName = backupFile.getName();

        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);

        activity.startActivityForResult(intent, REQ_EXPORT_FILE);
    }

    /**
     * Accepts any openable document of any MIME type, so the file type is only checked when it is
     * decrypted and parsed.
     */
    public void pickBackupFile(Activity activity) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        activity.startActivityForResult(intent, REQ_IMPORT_FILE);
    }

    /**
     * Prefers the intent's data URI and falls back to the first ClipData item; with neither, it
     * returns without any message.
     */
    public void importFromIntent(Activity activity, Intent resultData) {
        if (resultData == null || appContext == null || activity == null) {
            return;
        }
        Uri targetUri;
        if (resultData.getData() != null) {
            targetUri = resultData.getData();
        } else if (resultData.getClipData() != null && resultData.getClipData().getItemAt(0) != null){
            targetUri = resultData.getClipData().getItemAt(0).getUri();
        } else {
            return;
        }
        importBackup(activity, targetUri);
    }

    /**
     * Copies the chosen document into the backup directory if no file of that name exists yet,
     * then restores from the same descriptor; declared final so subclasses cannot change this
     * order.
     */
    public final void importBackup(Activity activity, Uri targetUri) {
        if (targetUri == null || appContext == null || activity == null) {
            return;
        }
        final boolean permissionRequested = requestPermissionIfNeeded(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getString(com.calvotro.clover_app.R.string.confirm_permission_to_backup),
                REQ_BAK_WRITE_EXT_FOR_IMPORT);
        if (permissionRequested) {
            // Saved so the grant callback can call this method again with the same document.
            tempUri = targetUri;
            return;
        }
        try (ParcelFileDescriptor parcelFileDescriptor =
                     appContext.getContentResolver().openFileDescriptor(targetUri, "r");
             FileInputStream fileInputStream =
                     new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
            final File backupDir = Environment.getExternalStoragePublicDirectory(BackupConfig.backupDir);
            backupDir.mkdirs();

            String fileName = null;
            Cursor returnCursor =
                    appContext.getContentResolver().query(targetUri, null, null, null, null, null);
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                fileName = returnCursor.getString(nameIndex);
            }
            if (returnCursor != null) {
                returnCursor.close();
            }
            // Providers that report no display name fall back to a fixed local name.
            if (fileName == null) {
                fileName = "default.ibtr";
            }
            // Drops any directory part, so a display name such as a/b.ibtr becomes b.ibtr.
            fileName = new File(fileName).getName();
            File backupFile = new File(backupDir, fileName);
            // Example: a display name of .. survives getName, but new File(backupDir, "..")
            // resolves to the parent directory, which fails the check, so the fixed default name
            // is used instead.
            if (!isInsideDir(backupDir, backupFile)) {
                backupFile = new File(backupDir, "default.ibtr");
            }
            // Keep a local copy of the imported backup if none exists yet
            if (!backupFile.exists()) {
                // transferTo with an explicit position does not move the channel's own position,
                // so the FileReader below still starts reading at the beginning of the document.
                FileChannel inChannel = fileInputStream.getChannel();
                try (FileOutputStream fileOutputStream =
                        new FileOutputStream(backupFile)) {
                    FileChannel outChannel = fileOutputStream.getChannel();
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                }
            }
            FileReader fileReader = new FileReader(parcelFileDescriptor.getFileDescriptor());
            restoreFromReader(activity, fileReader);
            // Returning here skips the failure toast, which is reached only after an exception.
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(appContext,
                com.calvotro.clover_app.R.string.backup_import_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Canonical paths resolve .. and symbolic links, and the added separator stops a sibling such
     * as bak2 from matching a directory named bak by prefix.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Reads the whole file, decrypts it and checks it, then shows a confirmation dialog; only
     * after confirmation does the JSON go to a sync screen or to an async Realm restore.
     */
    public void restoreFromReader(final Activity activity, FileReader fileReader) {
        if (fileReader == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(fileReader);
            String line = "";
            while ((line = in.readLine()) != null) {
                // Lines are joined with no separators, which is harmless for Base64 text.
                sb.append(line);
            }
            in.close();

        } catch (IOException e) {
            Toast.makeText(activity, com.calvotro.clover_app.R.string.backup_import_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        String json;
        long time;
        int count;
        try {
            // Decode and decrypt the backup content
            SecretKeySpec keySpec = BackupConfig.secretKey != null
                    ? AppUtils.deriveAesKey(BackupConfig.secretKey)
                    : new SecretKeySpec(null, "AES");
            // DEFAULT decoding also accepts the single-line NO_WRAP text that saveBackup writes.
            byte[] encrypted = Base64.decode(sb.toString(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // Uses the platform default charset, as does getBytes in saveBackup.
            json = new String(cipher.doFinal(encrypted));

            JSONObject jsonObject = new JSONObject(json);
            time = jsonObject.getLong("mTimeStamp");
            count = jsonObject.getJSONArray("mSchedules").length();
        } catch (Exception e) {
            Toast.makeText(activity, com.calvotro.clover_app.R.string.backup_import_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A zero timestamp stops silently, with no toast and no dialog.
        if (time == 0) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Only for display, and unlike the file-name format it includes a colon.
        String datetime = android.text.format.DateFormat.format("yyyy_MM_dd_HH:mm", cal.getTime())
                .toString();

        String title;

        // The title is built with the backup time and the number of schedules as format arguments.
        if (count != -1) {
            title = MessageFormat.format(activity.getResources().getString(com.calvotro.clover_app.R.string.load_backup_title),
                    datetime, count);
        } else {
            title = MessageFormat.format(activity.getResources().getString(com.calvotro.clover_app.R.string.load_backup_title_short),
                    datetime);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(title);

        String jsonCopy = json;
        dialogBuilder.setPositiveButton(com.calvotro.clover_app.R.string.confirm, (dialog, which) -> {
            // A signed-in user, when ReviewHelper.canShowReview allows it, gets the sync screen
            // with the JSON; otherwise the data is restored into the local Realm.
            if (UserSession.getUser(activity) != null && ReviewHelper.canShowReview(activity)) {
                SyncInitActivity.startRestoreFromBackup(activity, jsonCopy);
            } else {
                // This instance is opened here and passed to both the success callback and the
                // error callback of the async transaction.
                Realm realm = Realm.getDefaultInstance();
                boolean forcePurchaseFeatureCheck = true;
                realm.executeTransactionAsync(new BackupRestoreTask(activity,
                        jsonCopy,
                        forcePurchaseFeatureCheck), () -> BackupManager.restoreAndClose(activity, realm),
                        error -> BackupManager.onImportFailed(realm, activity, error));
            }
        });
        dialogBuilder.setNegativeButton(com.calvotro.clover_app.R.string.cancel, new DismissClickListener(null));
        dialogBuilder.show();
    }
}
