package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's update checker: results go out on the event bus (promotions sticky, so a page opened
 * later still gets them).
 */
public class AppInfo extends BaseUpdateChecker {
    public static AppInfo instance;

    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo();
            instance.withContext(context);
        }
        return instance;
    }

    /** The build number the checker reports as app_ver. */
    @Override
    public int getAppId() {
        return 6;
    }

    @Override
    public void onHonored(HonoredModel honoredModel) {
        EventBus.getDefault().postSticky(new MessageHonored(honoredModel));
    }

    @Override
    public void onUpdateInfo(CSMessageUpdateInfo info) {
        EventBus.getDefault().post(info);
    }
}
