/*
 * Image pipeline subscriber that shares the app. When the bitmap loads, it shares text together
 * with the bitmap through the given file provider authority, then posts a completion runnable to
 * the UI thread. When loading fails, it falls back to a text-only share using the same subject,
 * text and title strings.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.app.main.R;
import com.calvotro.clover_common.CSShareHelper;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public final class ShareImageSubscriber2 extends BaseBitmapDataSubscriber {
    public final Activity activity;

    @Override
    public void onFailureImpl(DataSource dataSource) {
        Activity activity2 = this.activity;
        CSShareHelper.shareText(activity2, activity2.getString(R.string.share_subject), this.activity.getString(R.string.text_share_app), this.activity.getString(R.string.share_title));
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        Activity activity2 = this.activity;
        CSShareHelper.shareTextImage(activity2, activity2.getString(R.string.share_subject), this.activity.getString(R.string.text_share_app), this.activity.getString(R.string.share_title), bitmap, "com.calvotro.ibetter.fileProvider");
        // The completion runnable is posted only on the success path; the failure path posts
        // nothing.
        this.activity.runOnUiThread(new ShareCompletionRunnable(this));
    }

    public ShareImageSubscriber2(Activity activity2) {
        this.activity = activity2;
    }
}
