/*
 * Receives the decoded image for the mood screen. On success it shows the bitmap and applies the
 * icon background; on success or failure it resumes the activity's postponed enter transition.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.calvotro.ibetter.ui.activity.MoodActivity;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public class MoodImageSubscriber extends BaseBitmapDataSubscriber{
    public final MoodActivity activity;
    public final ImageView imageView;

    public MoodImageSubscriber(MoodActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onNewResultImpl(Bitmap b) {
        // A null bitmap leaves the image view untouched but still lets the transition start below.
        if (b != null) {
            imageView.setImageBitmap(b);
            AppUtils.setIconBackground(activity, imageView, activity.mIconUri);
        }
        // The transition is started whether or not a bitmap arrived, so the screen's entry is not
        // held back. The guard limits the call to API 21 and above.
        if (Build.VERSION.SDK_INT >= 21)
            activity.startPostponedEnterTransition();


    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        // Failure also resumes the transition, so a failed load does not hold back the screen's
        // entry.
        if (Build.VERSION.SDK_INT >= 21)
            activity.startPostponedEnterTransition();
    }
}
