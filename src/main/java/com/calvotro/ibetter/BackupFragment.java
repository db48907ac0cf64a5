package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.models.CSBackupListItem;

/**
 * The backups in the backup folder, newest first; a row offers share, export, delete and load.
 * The button below picks a backup file from elsewhere.
 */
public class BackupFragment extends BaseFragment2 {
    public BackupManager backupManager;
    public ItemListAdapter<CSBackupListItem> adapter;

    /** What the rows need: the delete callback and the backup helper. */
    public static class AdapterDependencies extends ItemListAdapter.InflaterHolder {
        public final BackupHelper.DeleteCallback firstDependency;
        public final BackupHelper secondDependency;

        public AdapterDependencies(Context context, BackupHelper.DeleteCallback deleteCallback, BackupHelper backupHelper) {
            super(context);
            this.firstDependency = deleteCallback;
            this.secondDependency = backupHelper;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_fragment_backup, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_main);
        adapter = new ItemListAdapter<>(getContext(), new AdapterDependencies(getContext(), this::onImportFinished, backupManager));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.button_confirm).setOnClickListener(v -> backupManager.pickBackupFile(getActivity()));
        onImportFinished();
        return view;
    }

    /** Lists the backups again. */
    public void onImportFinished() {
        adapter.items = backupManager.listBackups();
        adapter.notifyDataSetChanged();
    }
}
