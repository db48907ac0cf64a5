package com.calvotro.ibetter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.RealmSchedule;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.kndfdxg.dfdgjg.R;

/**
 * Shares a schedule's detail card once its icon is decoded: the icon goes into the off-screen
 * card, which is captured and shared like a history entry. Without the icon the card is shared
 * as it is.
 */
public final class ShareImageSubscriber extends BaseBitmapDataSubscriber {

    public final ImageView iconView;

    public final android.view.View shareLayout;

    public final RealmSchedule schedule;

    public final Activity activity;

    public final RecyclerView recyclerView;

    public ShareImageSubscriber(ImageView iconView, android.view.View shareLayout, RealmSchedule schedule,
                                Activity activity, RecyclerView recyclerView) {
        this.iconView = iconView;
        this.shareLayout = shareLayout;
        this.schedule = schedule;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
        share();
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        share();
    }

    public void share() {
        Bitmap image = AppUtils.captureShareImage(shareLayout, null);
        AppUtils.shareImageWithText(activity, recyclerView, activity.getString(R.string.share_subject_schedule_detail), "",
                activity.getString(R.string.share_title), image);
    }
}
