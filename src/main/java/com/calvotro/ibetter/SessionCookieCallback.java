/*
 * Turns a session response into a WebView login. It parses the body as a CSSessionEntity and
 * builds a session cookie from it. It then asks the host's controller to set that cookie and open
 * the host's URL.
 */
package com.calvotro.ibetter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;

import com.calvotro.clover_cloud.models.CSSessionEntity;
import com.google.gson.Gson;

import java.io.IOException;

final public class SessionCookieCallback implements Callback<ResponseBody> {
    public final SessionHost host;

    public SessionCookieCallback(SessionHost host) {
        this.host = host;
    }

    /**
     * Network failures are ignored, so no page opens.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Gson g = new Gson();
        String json = null;
        if (response.body() != null) {
            try {
                // The body stream can be read only once, so the text is kept here. On an
                // IOException json stays null and nothing more happens.
                json = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (json != null) {
            CSSessionEntity entity = g.fromJson(json, CSSessionEntity.class);
            if (entity != null) {
                // A session value of "abc" gives the cookie "_clean_session=abc".
                String cookie = ToStringHelper.newBuilder("_clean_session=").append(entity.getM_session()).toString();
                String domain = entity.getDomain();
                // The host must be a CloudSessionHost; any other SessionHost throws
                // ClassCastException here.
                CloudSessionHost sessionHost = (CloudSessionHost) host;
                sessionHost.controller.onSyncResult(sessionHost.activity, sessionHost.url, cookie, domain);
            }
        }
    }
}
