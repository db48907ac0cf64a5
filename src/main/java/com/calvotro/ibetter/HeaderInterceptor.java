/*
 * OkHttp interceptor that stamps each outgoing request with device, locale, app and auth-token
 * headers and sends it down the chain. Afterwards it can wrap the response body so that it carries
 * the value of a sync-time header. It also reports a sign-out message to a listener when the
 * server answers 401. Callers configure recordSyncTime, syncTimeHeader and messageListener as
 * public fields, and these must be set before requests pass through for them to take effect.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.Build;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;
import okio.BufferedSource;

public class HeaderInterceptor implements Interceptor {

    public String syncTimeHeader;

    public boolean recordSyncTime;

    public AbstractCloudSync.MessageListener messageListener;

    public Context context;

    public String appName;

    public AbstractCloudSync cloudSync;

    public HeaderInterceptor(Context context, String appName, AbstractCloudSync cloudSync) {
        this.context = context;
        this.appName = appName;
        this.cloudSync = cloudSync;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast is needed for the four-argument proceed call below; a Chain of any other type
        // would throw ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request.Builder builder = realChain.request().newBuilder();

        String deviceInfo = ToStringHelper.newBuilder("android-")
                .append(Build.MODEL)
                .append("-")
                .append(Build.VERSION.RELEASE).toString();

        // Model names can contain spaces or non-ASCII text, so the value is URL-encoded. For
        // example, "android-Pixel 5-13" becomes "android-Pixel+5-13".
        String encodedDeviceInfo = URLEncoder.encode(deviceInfo, "UTF-8");

        builder.addHeader("IC-Devices", encodedDeviceInfo);

        // header() replaces any value already set for the name, while addHeader appends; these two
        // must not end up duplicated.
        builder.header("Content-Type", "application/json");
        builder.header("Accept", "application/json");


        String locale = context.getString(R.string.cs_ic_locale);

        builder.addHeader("IC-Locale", locale);

        String app = appName;
        // IC-App and IC-Auth-App both carry the same app name, and both are left out when appName
        // is null.
        if (app != null) {
            builder.addHeader("IC-App", app);
            String authApp = appName;
            builder.addHeader("IC-Auth-App", authApp);
        }

        try {
            // A null token is sent as an empty string so that the header is always present. If
            // addHeader rejects the value with IllegalArgumentException, the request continues
            // without the token header.
            String token = cloudSync.getToken() == null ? "" : cloudSync.getToken();
            builder.addHeader("IC-Auth-Token", token);
        } catch (IllegalArgumentException ignored) {

        }

        Request request = builder.build();
        Response response = realChain.proceed(request, realChain.streamAllocation(), realChain.httpStream(), (RealConnection) realChain.connection());


        if (recordSyncTime) {
            Response.Builder resultBuilder = response.newBuilder();
            // The header name falls back to "CL-SYNC-Time" on the first recorded response, and the
            // field keeps that value for later calls.
            if (syncTimeHeader == null) {
                syncTimeHeader = "CL-SYNC-Time";
            }
            String syncTime = response.header(syncTimeHeader);
            if (syncTime != null) {
                // The body is wrapped only when the sync-time header is present; otherwise the
                // rebuilt response matches the original.
                DelegatingBody delegatingBody = new DelegatingBody(response.body());
                delegatingBody.syncTime = syncTime;
                resultBuilder.body(delegatingBody);
            }
            response = resultBuilder.build();
        }

        // A 401 still returns the response to the caller unchanged; the listener, if one is set,
        // only receives a message flagged as needing logout.
        if (response.code() == 401) {
            CSMessageUserState message = new CSMessageUserState(context.getString(R.string.cs_user_sign_in_error));
            message.setNeedLogOut(true);

            AbstractCloudSync.MessageListener listener = messageListener;
            if (listener != null) {
                listener.onMessage(message);
            }
        }

        return response;
    }

    /**
     * ResponseBody that forwards type, length, source and close to the wrapped body and adds only
     * the syncTime value, which downstream code can read by casting.
     */
    static final class DelegatingBody extends ResponseBody {

        public String syncTime;
        public final ResponseBody delegate;

        public DelegatingBody(ResponseBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        /**
         * It returns the delegate's own source, so reading through this wrapper consumes the
         * original body.
         */
        @Override public BufferedSource source() {
            return delegate.source();
        }

        @Override public void close() {
            delegate.close();
        }

    }
}
