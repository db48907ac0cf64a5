/*
 * Builds three Retrofit clients that share one header interceptor, and sends the app's account,
 * profile, sync and payment requests through them. Each request method enqueues its call with a
 * callback object built with this instance, and the interceptor's message listener is wired to
 * onMessageState. The constructor runs initServices(false), so every service exists before any
 * request method is called. initServices reads the static appContext at that moment and hands it
 * to the interceptor. applyProState is given to the call adapter factory as its handler for server
 * flags, and it turns the ibtr_pro flag into onSyncStateChanged calls.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.calvotro.clhaze.CLHaze;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.CSRealmHolder;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;
import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity;
import com.calvotro.clover_cloud.models.user_entities.CSUpdateUserEntity;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbstractCloudSync{

    /**
     * Static, so every instance shares it; applyProState, getToken, loginWithToken and
     * initServices all read it rather than getContext().
     */
    public static Context appContext;
    /**
     * Client for the auth service, with a base URL ending in /api/v1/.
     */
    public Retrofit retrofitClient;
    /**
     * Client for the inbox service at the server root, built from the same Retrofit builder as
     * retrofitClient.
     */
    public Retrofit retrofitClient2;
    /**
     * Client for the sync service on its own host, with its own OkHttp client and converter.
     */
    public Retrofit retrofitClient3;
    public AuthService authService;
    public SyncService syncService;
    public InboxService inboxService;
    public CSRealmHolder realmHolder;
    public Gson gson;
    /**
     * When true, sync requests carry raw=1 and uploads are sent as plain JSON without the IC-Post
     * compression headers.
     */
    public boolean rawMode;
    public static List<CSSyncCommitModel> pendingCommits;

    /**
     * loginCallback and updateUserCallback are created on first use and then reused.
     */
    public Callback<ResponseBody> loginCallback;
    public Callback<CSRefreshUserEntity> refreshUserCallback;
    /**
     * Replaced by a new object on every sync request or upload, so it holds only the latest one.
     */
    public Callback<CSSyncResponseModel> syncCallback;
    public Callback<CSUpdateUserEntity> updateUserCallback;

    /**
     * Passing false builds the clients without HTTP body logging; calling initServices(true) later
     * rebuilds every client and service with logging and keeps the Gson instance already made.
     */
    public AbstractCloudSync() {
        initServices(false);
    }

    public abstract Context getContext();

    public abstract Map<String, String> getCommonHeaders();

    public abstract UserSession getSyncRepository();

    public abstract String getDeviceId();

    public abstract Realm getRealmProvider();

    public abstract void onUserUpdated(boolean success, CSUserEntity entity);

    public abstract void onInboxMessage(String id, CSInboxEntity item);

    public abstract void onProcessError(String message);

    public abstract void onMessageState(CSMessageUserState message);

    public abstract void onSyncFinished();

    public abstract void onSyncStateChanged(Context context, boolean state);

    public abstract void onSyncResult(Activity context, String first, String second, String third);

    public abstract void onSyncReset();

    /**
     * An ibtr_pro value above 0 gives onSyncStateChanged(context, true), while a missing, null or
     * non-positive value gives false. A null map returns at once with no state change. For
     * example, {ibtr_pro=1} with ProStateHelper.client set and two pending items posts
     * processPending and then reports true, while {ibtr_pro=0} reports false and leaves the
     * pending items alone.
     */
    public void applyProState(Map<String, Integer> serverFlags) {
        if (serverFlags == null) return;
        // The context is read once, so the posted task and the state report use the same value
        // even if appContext changes afterwards.
        final Context context = appContext;
        Integer proFlag = serverFlags.get("ibtr_pro");
        if (proFlag != null && proFlag > 0) {
            if (ProStateHelper.client != null) {
                List<PendingItem> pending = ProStateHelper.pendingItems;
                if (pending != null && pending.size() > 0) {
                    // The handler is created on first need and then kept in ProStateHelper for
                    // later calls.
                    if (ProStateHelper.mainHandler == null) {
                        ProStateHelper.mainHandler = new MainThreadHandler();
                    }
                    // the pending items are handled on the handler's thread
                    ProStateHelper.mainHandler.handler.post(() -> ProStateHelper.processPending(context));
                }
            }
            onSyncStateChanged(context, true);
        } else {
            onSyncStateChanged(context, false);
        }
    }

    /**
     * A null map is replaced with an empty one, and in raw mode raw=1 is written into the caller's
     * own map. The fresh SyncCommitCallback gets a null remove list, unlike the one in
     * uploadSyncData, and IC-Post-Z is sent here in both modes.
     */
    public void requestSyncData(Map<String, String> map) {
        if (map == null) map = new HashMap<>();
        if (rawMode) map.put("raw", "1");
        Callback<CSSyncResponseModel> callback = syncCallback = new SyncCommitCallback(this, null);
        Map<String, String> headers = new HashMap<>();
        headers.put("IC-Post-Z", "1");
        syncService.requestSync(new HashMap<>(), headers, map).enqueue(callback);
    }

    /**
     * A null key skips the refresh request, but updateLocalToken still runs in either case. Common
     * headers are merged after auth_token, so a common header with that same key would replace the
     * token.
     */
    public void loginWithToken(String authKey) {
        if (authKey != null) {
            SecondResponseCallback callback = new SecondResponseCallback(this);
            Map<String, String> commonHeaders = getCommonHeaders();
            Map<String, String> params = new HashMap<>();
            params.put("auth_token", authKey);
            params.putAll(commonHeaders);
            authService.refreshUser(params).enqueue(callback);
        }
        CloudSyncHelper.InstanceHolder.INSTANCE.updateLocalToken(appContext);
    }

    /**
     * Order matters here. The auth and inbox clients come from one Retrofit builder whose base URL
     * is switched between build() calls, so each client keeps the URL it had when it was built.
     * The sync client uses a separate builder with 30-second timeouts, no authenticator, and a
     * converter made from CloudSyncHelper's Gson instead of this.gson.
     */
    public void initServices(boolean debug) {
        HeaderInterceptor drm = new HeaderInterceptor(appContext, "IBTR-0.2.0", this);
        drm.messageListener = this::onMessageState;

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // With retries off, a dropped connection fails the call and reaches its callback instead
        // of being repeated. OkHttp asks CloudAuthenticator for credentials when a response
        // demands authentication.
        httpBuilder.retryOnConnectionFailure(false);
        httpBuilder.addInterceptor(drm)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .authenticator(new CloudAuthenticator(this));
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
            logging.setLevel(level);
            httpBuilder.addInterceptor(logging);
        }

        Retrofit.Builder builder = new Retrofit.Builder()
                .client(httpBuilder.build());

        // The Gson is built only on the first call, and both boxed and primitive booleans go
        // through BooleanTypeAdapter.
        if ((gson == null)) {
            GsonBuilder gb = new GsonBuilder();
            BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();
            gb.registerTypeAdapter(Boolean.class, booleanAdapter);
            gb.registerTypeAdapter(Boolean.TYPE, booleanAdapter);
            gson = gb.create();
        }

        Gson converterGson = gson;
        if (converterGson == null) throw new NullPointerException("gson == null");
        GsonConverterFactory converterFactory = GsonConverterFactory.create(converterGson);
        builder.addConverterFactory(converterFactory);
        // applyProState is handed to the call adapter factory as its handler for the server flag
        // map.
        CloudCallAdapterFactory callAdapterFactory = new CloudCallAdapterFactory(gson, this::applyProState);
        builder.addCallAdapterFactory(callAdapterFactory);
        // Retrofit requires a base URL ending in a slash, and both URLs built here keep one.
        builder.baseUrl(DateUtils.getBaseUrl() + "/api/v1/");
        retrofitClient = builder.build();
        authService = retrofitClient.create(AuthService.class);

        DateUtils.getBaseUrl();
        builder.baseUrl(DateUtils.getBaseUrl() + "/");
        retrofitClient2 = builder.build();
        inboxService = retrofitClient2.create(InboxService.class);

        AppApplication.DEBUG.booleanValue();
        // This flag is set on the shared interceptor object, so the two clients already built use
        // an interceptor with recordSyncTime true.
        drm.recordSyncTime = true;
        OkHttpClient.Builder syncBuilder = new OkHttpClient.Builder();
        syncBuilder.retryOnConnectionFailure(false);
        syncBuilder.addInterceptor(drm)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        Retrofit.Builder syncRB = new Retrofit.Builder();
        SyncConverterFactory syncConverter = new SyncConverterFactory(CloudSyncHelper.InstanceHolder.INSTANCE.getGson(), null);
        syncRB.addConverterFactory(syncConverter);
        syncRB.client(syncBuilder.build());
        // The server setting (see DateUtils.SERVER_PROPERTY) points sync at the same stand-in.
        String server = System.getProperty(DateUtils.SERVER_PROPERTY);
        // A set property wins and gets /api/ appended; otherwise AppApplication.DEBUG picks
        // between the two built-in hosts.
        syncRB.baseUrl(server != null ? server + "/api/" : AppApplication.DEBUG ? "https://sync-dev.example/api/" : "https://sync.example/api/");
        retrofitClient3 = syncRB.build();
        syncService = retrofitClient3.create(SyncService.class);
    }

    /**
     * In raw mode the JSON is sent as it is, with raw=1 and no IC-Post headers. Otherwise its
     * UTF-8 bytes are deflated and then encoded with the time in seconds. That same seconds value
     * is sent as IC-Post-At along with IC-Post-Z=1, so the encoding and the header always share
     * one time. For example, 12,345,678 ms gives a timestamp of 12345.
     */
    public void uploadSyncData(String encoded, List<String> removeList) {
        Map<String, String> map = new HashMap<>();
        boolean compressed = true;
        long timestamp = System.currentTimeMillis() / 1000L;
        RequestBody body;
        if (rawMode) {
            compressed = false;
            map.put("raw", "1");
            body = RequestBody.create(MediaType.parse("application/json"), encoded);
        } else {
            MediaType contentType = MediaType.parse("application/json");
            byte[] bytes;
            try {
                // deflated, then encoded with the request time
                bytes = CLHaze.encode("cloud_sync", CLHaze.Deflate(encoded.getBytes("UTF-8")), String.valueOf(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
                bytes = null;
            }
            body = RequestBody.create(contentType, bytes);
        }
        // The remove list travels with the callback so that the response handler has it.
        Callback<CSSyncResponseModel> callback = syncCallback = new SyncCommitCallback(this, removeList);
        Map<String, String> headers = new HashMap<>();
        if (compressed) {
            headers.put("IC-Post-At", String.valueOf(timestamp));
            headers.put("IC-Post-Z", "1");
        }
        syncService.commitSync(body, headers, map).enqueue(callback);
    }

    public void loginWithDeviceId(Activity context, String email) {
        SessionCookieCallback callback = new SessionCookieCallback(new CloudSessionHost(this, context, email));
        // The login key is the device's ANDROID_ID setting. The activity and email reach the
        // callback through CloudSessionHost.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        getCommonHeaders();
        authService.loginByDevice(deviceId).enqueue(callback);
    }

    /**
     * Does nothing unless both email and password are non-null. The login callback is shared with
     * register, so once it exists both flows report to the same object.
     */
    public void loginWithPassword(String email, String password) {
        if ((email != null) && (password != null)) {
            Callback<ResponseBody> callback = this.loginCallback != null ? this.loginCallback : (this.loginCallback = new LoginCallback(this));
            Map<String, String> commonHeaders = getCommonHeaders();
            Map<String, String> params = new HashMap<>();
            params.put("user[login]", email);
            params.put("user[password]", password);
            params.putAll(commonHeaders);
            authService.login(params, new HashMap<>()).enqueue(callback);
        }
    }

    /**
     * Does nothing if any argument is null; the password is sent twice, as the password and as its
     * confirmation.
     */
    public void register(String email, String nickname, String password) {
        if ((email != null) && (nickname != null) && (password != null)) {
            Callback<ResponseBody> callback = this.loginCallback != null ? this.loginCallback : (this.loginCallback = new LoginCallback(this));
            Map<String, String> commonHeaders = getCommonHeaders();
            Map<String, String> params = new HashMap<>();
            params.put("user[email]", email);
            params.put("user[username]", nickname);
            params.put("user[password]", password);
            params.put("user[confirm_password]", password);
            params.putAll(commonHeaders);
            authService.register(params, new HashMap<>()).enqueue(callback);
        }
    }

    /**
     * A null user sends nothing. When the user has no info, bio and location go into the map as
     * null values. Unlike login, no common headers are added here.
     */
    public void updateUserProfile(CSUserEntity user) {
        if (user == null)
            return;
        String bio = null, location = null;
        if (user.getInfo() != null){
            location = user.getInfo().getLocation();
            bio = user.getInfo().getBio();
        }
        String nickname = user.getNickname();
        Callback<CSUpdateUserEntity> callback = getUpdateUserCallback();
        Map<String, String> params = new HashMap<>();
        params.put("user[nickname]", nickname);
        params.put("user[info[bio]]", bio);
        params.put("user[info[location]]", location);
        authService.updateUser(params, new HashMap<>()).enqueue(callback);
    }

    /** The signed-in user's token, sent as IC-Auth-Token. */
    public String getToken() {
        return UserSession.getToken(appContext);
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public Callback<CSUpdateUserEntity> getUpdateUserCallback() {
        return this.updateUserCallback != null ? this.updateUserCallback : (this.updateUserCallback = new UpdateUserCallback(this));
    }

    /**
     * uid is sent as android_bundle with params_format=query, and the response goes to a
     * SignedPayCallback that holds the activity.
     */
    public void bindAppBundle(Activity activity, String isUidEandroid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("params_format", "query");
        params.put("android_bundle", uid);
        inboxService.requestPayment(isUidEandroid, params, new HashMap<>()).enqueue(new SignedPayCallback(this, activity));
    }

    /**
     * Uses the same query form as bindAppBundle, plus the token as result; the caller supplies the
     * callback.
     */
    public void markPaid(String key, String pkg, String token, Callback<CSMarkPaidEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("params_format", "query");
        params.put("android_bundle", pkg);
        params.put("result", token);
        inboxService.markPaid(key, params, new HashMap<>()).enqueue(callback);
    }

    public interface MessageListener {
        void onMessage(CSMessageUserState state);
    }
}
