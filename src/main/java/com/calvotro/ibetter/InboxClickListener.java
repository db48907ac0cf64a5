/*
 * Handles taps on inbox entries: an unread entry is marked read on the server through the auth
 * service and the inbox is reloaded, and then every tap, read or unread, passes the entry's URL to
 * loginWithDeviceId. Avatars are loaded through AppUtils.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.ibetter.ui.activity.SettingActivity;

public class InboxClickListener implements InboxAdapter.ItemActionListener {
    public final SettingActivity activity;

    public InboxClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Context context, View view,
                            CSInboxEntity.EntriesEntity entity) {
        if (!entity.isRead()) {
            String token = entity.getToken();
            AbstractCloudSync manager = CloudNetController.getInstance(activity);
            AuthService service = manager.authService;
            SecondResponseCallback callback = new SecondResponseCallback(manager);
            // The mark-read call runs asynchronously, so restoreInbox below starts before the
            // server has answered.
            service.markRead(token).enqueue(callback);
            CloudSyncHelper.restoreInbox(activity);
        }
        CloudNetController.getInstance(context).loginWithDeviceId(activity, entity.getUrl());
    }

    @Override
    public void loadAvatar(ImageView imageView, String avatarUrl) {
        AppUtils.loadRemoteImage(imageView, avatarUrl);
    }
}
