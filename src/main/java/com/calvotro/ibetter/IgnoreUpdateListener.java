package com.calvotro.ibetter;

import android.content.Context;
import android.content.DialogInterface;

import com.calvotro.clover_app.models.UpdateInfoModel;

/**
 * "Ignore" on the update dialog: this notice is not shown again by the check at start.
 */
public class IgnoreUpdateListener implements DialogInterface.OnClickListener {
    public static final String PREFERENCES = "CS_PREFERENCE_UPDATE";
    public final Context context;
    public final UpdateInfoModel info;

    public IgnoreUpdateListener(Context context, UpdateInfoModel info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("ignored", info.getTitle()).apply();
        dialog.dismiss();
    }

    public static boolean isIgnored(Context context, UpdateInfoModel info) {
        return info.getTitle().equals(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString("ignored", null));
    }
}
