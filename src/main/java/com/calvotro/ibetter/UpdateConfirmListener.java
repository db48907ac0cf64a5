package com.calvotro.ibetter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calvotro.clover_app.models.UpdateInfoModel;

/**
 * The update dialog's confirm button: opens the app's page in the store.
 */
public class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final UpdateInfoModel info;
    public final Context context;
    public final String packageName;

    public UpdateConfirmListener(UpdateInfoModel info, Context context, String packageName) {
        this.info = info;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device: the dialog just closes.
        }
    }
}
