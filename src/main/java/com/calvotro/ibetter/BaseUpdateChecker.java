/*
 * Builds update-server addresses and requests the app's version information, then shows an update
 * dialog, a short toast, or a one-time honor banner. withContext must run first, because
 * commonParams, the URL builders and the dialogs all read the stored application context.
 * checkVersion builds the Retrofit client and API on demand through initApi and enqueues the
 * request with a VersionCheckCallback, while runInBackground hands a BackgroundCheckTask to the
 * shared executor. Subclasses supply getAppId, onUpdateInfo and onHonored.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.UpdateInfoModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Checks for app updates and shows the update and honor dialogs; subclasses handle the results.
public abstract class BaseUpdateChecker {
    /**
     * initApi creates this from retrofit once, and every later request reuses it.
     */
    public UpdateApi api;
    public Retrofit retrofit;
    public Context context;
    /**
     * Set by showHonoredDialog and not reset anywhere in this class, so one checker shows the
     * honor banner at most once.
     */
    public boolean dialogShown = false;

    public abstract int getAppId();

    /**
     * Throws a NullPointerException if withContext has not run, because the locale comes from
     * this.context.
     */
    public HashMap<String, String> commonParams() {
        final HashMap<String, String> hash_map = new HashMap<>();
        // Build number 6 is hard-coded both here and in buildFeedbackUrl, so the two must change
        // together.
        hash_map.put("app_ver", String.valueOf(6));
        hash_map.put("lang", this.context.getString(com.calvotro.clover_app.R.string.cs_app_locale));
        hash_map.put("vendor", "xiaomi");
        return hash_map;
    }

    /**
     * Safe to call repeatedly: the client is built only while retrofit is null and the API only
     * while api is null. The base address is therefore read once, so a later change to the server
     * property does not affect this instance.
     */
    public void initApi() {
        if (this.retrofit == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.retryOnConnectionFailure(true);
            okHttpBuilder.connectTimeout(30L, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(30L, TimeUnit.SECONDS);
            final OkHttpClient client = okHttpBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            retrofitBuilder.client(client);
            retrofitBuilder.baseUrl(getUpdateBaseUrl());
            this.retrofit = retrofitBuilder.build();
        }
        if (this.api == null) {
            this.api = this.retrofit.create(UpdateApi.class);
        }
    }

    public void runInBackground() {
        // The executor is created on first use and shared through AppUtils. A cached pool adds
        // threads as tasks arrive.
        AppUtils.getExecutor().execute(new BackgroundCheckTask(this));
    }

    /**
     * Keeps the application context rather than the one passed in, so the checker does not hold on
     * to an Activity. Returns this for chaining.
     */
    public BaseUpdateChecker withContext(final Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Values are concatenated into the query as they are, unlike buildUrl, which adds them through
     * Uri.Builder. Manufacturer, brand and model are joined with no separator, and s is the
     * version string.
     */
    public String buildFeedbackUrl(final String s) {
        final String build_web_url = buildWebUrl(ApiEndpoint.CS_APP_URL_TYPE_FEEDBACK, "ibetter_android");
        final StringBuilder sb = new StringBuilder(build_web_url);
        sb.append("?app_udid=" + Settings.Secure.getString(this.context.getContentResolver(), "android_id"));
        sb.append("&app_build=" + 6);
        sb.append("&app_version=" + s);
        sb.append("&app_os=" + Build.VERSION.SDK_INT);
        sb.append("&app_model=" + Build.MANUFACTURER + Build.BRAND + Build.MODEL);
        sb.append("&lang=" + this.context.getString(com.calvotro.clover_app.R.string.cs_app_locale));
        sb.append("&vendor=" + "xiaomi");
        return sb.toString();
    }

    /**
     * The common parameters go through Uri.Builder, which encodes them. Because HashMap iteration
     * order is not fixed, the order of parameters in the result can vary.
     */
    public String buildUrl(final ApiEndpoint apiUrlType) {
        final HashMap<String, String> common_params = commonParams();
        final Uri parse = Uri.parse(buildWebUrl(apiUrlType, "ibetter_android"));
        final Uri.Builder build_upon = parse.buildUpon();
        for (final String s : common_params.keySet()) {
            build_upon.appendQueryParameter(s, common_params.get(s));
        }
        return build_upon.toString();
    }

    /** The update server; the server setting (DateUtils.SERVER_PROPERTY) points it at a stand-in. */
    public static String getUpdateBaseUrl() {
        // '/updates/api/' is appended directly, so the property value should not end in a slash,
        // or the path gets a double slash.
        String server = System.getProperty(DateUtils.SERVER_PROPERTY);
        return server != null ? server + "/updates/api/" : "https://updates.example/api/";
    }

    /** The absolute address of an update-server path for the app. */
    public static String buildWebUrl(ApiEndpoint endpoint, String app) {
        return getUpdateBaseUrl() + AppUtils.buildApiUrl(endpoint, app);
    }

    public abstract void onHonored(final HonoredModel honoredModel);

    /**
     * Does nothing for a null activity or model, or after any banner has been shown. Otherwise the
     * banner is attached to the activity's decor view.
     */
    public void showHonoredDialog(final Activity activity, final HonoredModel honoredModel) {
        if (activity == null || honoredModel == null || dialogShown) {
            return;
        }
        dialogShown = true;
        BannerAlertView.showAlert(activity, honoredModel, (ViewGroup) activity.getWindow().getDecorView(), "xiaomi");
    }

    /**
     * The given context hosts the dialog and toasts, but the strings come from the stored
     * application context. When info is present the dialog offers confirm through
     * UpdateConfirmListener, cancel, which only closes, and ignore through IgnoreUpdateListener.
     * Without info, isSuccess chooses between the already-updated toast and the update-failed
     * toast.
     */
    public void showUpdateDialog(Context context, final CSMessageUpdateInfo csMessageUpdateInfo) {
        if (context == null || csMessageUpdateInfo == null) {
            return;
        }
        final String string = this.context.getString(com.calvotro.clover_app.R.string.cancel);
        final String string2 = this.context.getString(com.calvotro.clover_app.R.string.cs_ignore);
        final String string3 = this.context.getString(com.calvotro.clover_app.R.string.cs_already_updated);
        final String string4 = this.context.getString(com.calvotro.clover_app.R.string.cs_update_failed);
        if (csMessageUpdateInfo.getInfo() != null) {
            final UpdateInfoModel info = csMessageUpdateInfo.getInfo();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(info.getTitle());
            builder.setMessage(info.getDesc());
            builder.setPositiveButton(info.getConfirm(), new UpdateConfirmListener(info, context, "com.calvotro.ibetter"));
            builder.setNegativeButton(string, null);
            builder.setNeutralButton(string2, new IgnoreUpdateListener(context, info));
            builder.show();
        } else if (csMessageUpdateInfo.isSuccess()) {
            Toast.makeText(context, string3, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, string4, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls initApi first, so this can be the first network call. It passes the full URL and the
     * common parameters to api.get and hands b unchanged to VersionCheckCallback.
     */
    public void checkVersion(final boolean b) {
        initApi();
        final HashMap<String, String> common_params = commonParams();
        this.api.get(buildWebUrl(ApiEndpoint.CS_APP_URL_TYPE_VERSION, "ibetter_android"), common_params).enqueue(new VersionCheckCallback(this, b));
    }

    public String getPrivacyUrl() {
        return buildUrl(ApiEndpoint.CS_APP_URL_TYPE_PRIVACY);
    }

    public String getUserAgentUrl() {
        return buildUrl(ApiEndpoint.CS_APP_URL_TYPE_USER_AGENT);
    }

    public abstract void onUpdateInfo(final CSMessageUpdateInfo csMessageUpdateInfo);
}
