/*
 * Connects the shared cloud-sync base class to this app and is reached as one lazily built
 * instance through getInstance. The base class calls its overrides, which hand results to the rest
 * of the app. Most results go out as EventBus posts. Pro and user data are saved to preferences,
 * and a session cookie is put into a WebView. All methods read the Android context from the static
 * appContext field in AbstractCloudSync, so that field must be set before the instance is built.
 * Local sign-out goes through CloudSyncHelper's shared instance, which is also the repository this
 * class returns.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.models.messages.MessageSyncSuccess;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
import com.calvotro.ibetter.ui.application.AppApplication;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

public class CloudNetController extends AbstractCloudSync {
    public String tag = "CloudNetController";

    /**
     * Writes the given context into the static field that getContext, getCommonHeaders and
     * onSyncReset read, then initializes services with raw mode off.
     */
    public CloudNetController(Context context, ControllerConfig config) {
        AbstractCloudSync.appContext = context;
        initServices(false);
        rawMode = false;
    }

    /**
     * Only the first caller's application context is stored. Reading SingletonHolder.INSTANCE
     * loads the holder on the first call, after the field is set, so the constructor gets a
     * non-null context.
     */
    public static CloudNetController getInstance(Context context) {
        if (AbstractCloudSync.appContext == null) {
            AbstractCloudSync.appContext = context.getApplicationContext();
        }
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onMessageState(CSMessageUserState state) {
        // Sign-out runs before the post, so subscribers get the state after local data is already
        // cleared.
        if (state.isNeedLogOut()) {
            onSyncReset();
        }
        EventBus.getDefault().post(state);
    }

    @Override
    public void onSyncResult(Activity activity, String url, String cookie, String domain) {
        // Removing the session cookies first means the page loads with only the new session cookie
        // plus any persistent ones.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, cookie);
        WebViewActivity.start(activity, url);
    }

    @Override
    public void onSyncReset() {
        CloudSyncHelper.InstanceHolder.INSTANCE.signOut(AbstractCloudSync.appContext);
    }

    @Override
    public Map<String, String> getCommonHeaders() {
        Context context = AbstractCloudSync.appContext;
        Map<String, String> headers = new HashMap<>();
        headers.put("device[device_model]", "Android");
        headers.put("device[device_uuid]", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Brand and model are joined with no separator; brand "acme" and model "X1" give "acmeX1".
        headers.put("device[device_name]", Build.BRAND + Build.MODEL);
        // Sent as the text "true" or "false".
        headers.put("device[client_info][pro]", String.valueOf(AppPreferences.isProEnabled(context)));
        return headers;
    }

    @Override
    public Context getContext() {
        return AbstractCloudSync.appContext;
    }

    @Override
    public Realm getRealmProvider() {
        // Each call opens a Realm reference that the caller must close.
        return Realm.getDefaultInstance();
    }

    @Override
    public void onSyncStateChanged(Context context, boolean isPro) {
        if (AppApplication.isTestMode) {
            Toast.makeText(context, "test: pro is " + isPro, Toast.LENGTH_LONG).show();
        }
        // The toast shows only in test mode, but the pro flag is saved every time.
        AppPreferences.setPro(context, isPro);
    }

    @Override
    public void onUserUpdated(boolean isSuccess, CSUserEntity entity) {
        String message = "onRefreshUserFinished: " + entity + " isSuccess: " + isSuccess;
        // The user is saved only when the call succeeds and returns an entity. The other two cases
        // post an empty refresh message so listeners still learn the refresh has ended.
        if (isSuccess) {
            if (entity != null) {
                UserSession.saveUser(AbstractCloudSync.appContext, entity);
                EventBus.getDefault().post(new CSMessageUserRefresh(entity));
            } else {
                EventBus.getDefault().post(new CSMessageUserRefresh());
            }
        } else {
            EventBus.getDefault().post(new CSMessageUserRefresh());
        }
    }

    @Override
    public void onSyncFinished() {
        // The refresh message is posted before the sync-success message.
        EventBus.getDefault().post(new MessageRefresh());
        EventBus.getDefault().post(new MessageSyncSuccess());
    }

    @Override
    public UserSession getSyncRepository() {
        return CloudSyncHelper.InstanceHolder.INSTANCE;
    }

    @Override
    public String getDeviceId() {
        return AppApplication.appKey;
    }

    @Override
    public void onProcessError(String s) {
        AppApplication.appKey = s;
    }

    @Override
    public void onInboxMessage(String productTag, CSInboxEntity data) {
        // A null inbox entity posts nothing.
        if (data != null) {
            EventBus.getDefault().post(new CSMessageInbox(data));
        }
    }

    /**
     * Asks the server for the signed-in user again; the answer refreshes the user and the pro
     * state (RefreshUserCallback).
     */
    public void refreshUserState(HashMap<String, String> params) {
        CloudSyncHelper.refreshUserData(getContext());
    }

    /**
     * Signs out on the server (the token stops working there), then here.
     */
    public void logout(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_token", token);
        // enqueue returns at once, so the local sign-out below runs before the server answers and
        // whatever the answer is.
        authService.logout(params).enqueue(new SecondResponseCallback(this));
        onSyncReset();
    }

    private static class SingletonHolder {
        public static final CloudNetController INSTANCE = new CloudNetController(AbstractCloudSync.appContext, null);
    }
}
