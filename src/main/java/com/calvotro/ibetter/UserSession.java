package com.calvotro.ibetter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.google.gson.Gson;

import java.util.List;

import io.realm.Realm;

/**
 * The signed-in user and its token, kept in the cloud user preferences (cleared on sign-out),
 * and the sync engine's face as the cloud client sees it.
 */
public abstract class UserSession {
    public static final String PREFERENCES = "PREFERENCE_NAME_CLOUD_USER";
    public static final String KEY_TOKEN = "auth_token";
    public static final String KEY_USER = "user";

    /** Type code to attribute/relationship classes, read by SyncResponseDeserializer. */
    public Object modelTypes;

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static CSUserEntity getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, CSUserEntity.class);
    }

    public static void saveUser(Context context, CSUserEntity user) {
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
        // The sync choice screen (SyncInitActivity) syncs only once the app holds its key.
        com.calvotro.ibetter.ui.application.AppApplication.appKey = token;
    }

    public abstract CSRealmHolder getDatabase();

    public abstract void requestSync(Context context);

    public abstract void startSync(Context context);

    public abstract void fetchNextPage(Context context, int page);

    public abstract void applyCommits(Context context, Realm history, Realm realm, CSSyncResponseModel response,
                                      List<CSSyncCommitModel> commits);

    public abstract void refreshDatabase(Context context);

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }
}
