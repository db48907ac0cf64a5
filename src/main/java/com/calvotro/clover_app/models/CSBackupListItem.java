package com.calvotro.clover_app.models;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.BackupHelper;
import com.calvotro.ibetter.ItemListAdapter;

import java.io.File;

/**
 * List row for one backup file. The layout id doubles as the view type, so each row type needs its
 * own layout.
 */
public class CSBackupListItem extends ItemListAdapter.ListItem {
    public static final int VIEW_TYPE = R.layout.cs_item_backup_text;
    public String mTitle;
    public String mPath;

    /**
     * Leaves title and path null; a row with a null path ignores clicks.
     */
    public CSBackupListItem() {
    }

    public CSBackupListItem(String title, String path) {
        mTitle = title;
        mPath = path;
    }

    @Override
    public int getLayoutId() {
        return VIEW_TYPE;
    }

    public String getPath() {
        return mPath;
    }


    public String getTitle() {
        return mTitle;
    }


    public CSBackupListItem setPath(String path) {
        mPath = path;
        return this;
    }

    public CSBackupListItem setTitle(String title) {
        mTitle = title;
        return this;
    }

    public static class BaseCategoryViewHolder extends ItemListAdapter.BaseViewHolder<CSBackupListItem> {
        public BackupHelper.DeleteCallback mOnDeleteSuccessListener;
        public BackupHelper mBackUpHelper;

        public BaseCategoryViewHolder(View view, BackupHelper.DeleteCallback onDeleteSuccessListener, BackupHelper backupHelper) {
            super(view);
            mOnDeleteSuccessListener = onDeleteSuccessListener;
            mBackUpHelper = backupHelper;
        }

        /**
         * Rebinding replaces the click listener, so a recycled row always acts on the item bound
         * last.
         */
        @Override
        public void bindTo(CSBackupListItem item) {
            Context context = itemView.getContext();
            setText(R.id.title, item.getTitle());

            itemView.setOnClickListener(v -> {
                // A null path leaves a title-only row where clicking does nothing.
                if (item.getPath() != null) {
                    File file = new File(item.getPath());
                    // Order matters: the dialog reports the tapped index, and the switch below
                    // maps 0 to share, 1 to export, 2 to delete and 3 to load the backup.
                    String[] title = {
                            context.getString(R.string.cs_share),
                            context.getString(R.string.export_file),
                            context.getString(R.string.delete),
                            context.getString(R.string.use_backup)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String name = file.getName();
                    // The dialog title is the file name only, not the full path.
                    builder.setTitle(name);
                    // Items 1 to 3 cast the context to Activity, so the row must live in an
                    // Activity context; sharing needs no cast.
                    DialogInterface.OnClickListener listener = (dialog, which) -> {
                        switch (which) {
                            case 0:
                                mBackUpHelper.shareFile(file);
                                break;
                            case 1:
                                mBackUpHelper.requestExportFile((Activity) context, file);
                                break;
                            case 2:
                                mBackUpHelper.confirmDelete((Activity) context, file, mOnDeleteSuccessListener);
                                break;
                            case 3:
                                mBackUpHelper.loadBackupFile((Activity) context, file);
                                break;
                        }
                        // Dismisses after every choice, including an index outside 0 to 3.
                        dialog.dismiss();
                    };
                    builder.setItems(title, listener);
                    builder.show();
                }
            });
        }
    }
}
