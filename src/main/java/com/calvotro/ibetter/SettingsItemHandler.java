package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * The profile editor's rows: the avatar (100) and cover (101) images of the signed-in user, and
 * the password row (107), which opens the web profile page.
 */
public class SettingsItemHandler implements SettingsAdapter2.ItemListener {
    public final transient Activity activity;

    public SettingsItemHandler(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(ImageView imageView, int id) {
        CSUserEntity user = UserSession.getUser(activity);
        if (user == null) return;
        AppUtils.loadRemoteImage(imageView, id == 100 ? user.getAvatar() : user.getCover());
    }

    public void onItemClick(Activity activity, View view, int id) {
        if (id == 107) CloudSyncHelper.openEditProfile(activity);
    }
}
