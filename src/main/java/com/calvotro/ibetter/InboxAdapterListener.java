/*
 * Handles taps on inbox rows. An unread entry is marked read on the server using its token, and a
 * restore of the inbox is started. Every tap, read or not, then opens the entry's URL through
 * loginWithDeviceId, which requires the context to be an Activity.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.ibetter.ui.fragment.UserSignedFragment;

public class InboxAdapterListener implements InboxAdapter.ItemActionListener {
    @Override
    public void onItemClick(Context context, View view, CSInboxEntity.EntriesEntity obj) {
        if (!obj.isRead()) {
            String token = obj.getToken();
            AbstractCloudSync cloudSync = CloudNetController.getInstance(context);
            SecondResponseCallback callback = new SecondResponseCallback(cloudSync);
            // enqueue is asynchronous, so restoreInbox runs without waiting for the mark-read
            // result.
            cloudSync.authService
                    .markRead(token)
                    .enqueue(callback);
            CloudSyncHelper.restoreInbox(context);
        }
        CloudNetController.getInstance(context).loginWithDeviceId((Activity) context, obj.getUrl());
    }

    @Override
    public void loadAvatar(ImageView avatar, String picUrl) {
        AppUtils.loadRemoteImage(avatar, picUrl);
    }


    public InboxAdapterListener(UserSignedFragment userSignedFragment) {
    }
}
