package com.calvotro.ibetter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The intents PlayServicesHelper offers to resolve a missing, outdated or disabled Play services.
 */
public final class PlayStoreIntents {
    /** Asks the wearable companion app to update the watch's Play services. */
    public static Intent defaultIntent() {
        return new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION")
                .setPackage("com.google.android.wearable.app");
    }

    /** The Play Store page of a package, tagged with a campaign id when one is given. */
    public static Intent forPackage(String packageName, String campaignId) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(campaignId)) uri.appendQueryParameter("pcampaignid", campaignId);
        return new Intent(Intent.ACTION_VIEW, uri.build()).setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    }

    /** The system settings page of a package, where a disabled package is turned back on. */
    public static Intent forPackage(String packageName) {
        return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
    }
}
