package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSessionEntity;
import com.google.gson.Gson;

import java.io.IOException;

final public class SessionCookieCallback implements ApiCallback<AuthResponse> {
    public final SessionHost host;

    public SessionCookieCallback(SessionHost host) {
        this.host = host;
    }

    @Override
    public void onFailure(PayCall<AuthResponse> call, Throwable t) {
    }

    @Override
    public void onResponse(PayCall<AuthResponse> call, PayResponse<AuthResponse> response) {
        Gson g = new Gson();
        String json = null;
        if (response.body != null) {
            try {
                json = response.body.string();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (json != null) {
            CSSessionEntity entity = g.fromJson(json, CSSessionEntity.class);
            if (entity != null) {
                String cookie = ToStringHelper.newBuilder("_clean_session=").append(entity.getM_session()).toString();
                String domain = entity.getDomain();
                // Casts host to CloudSessionHost, so any other SessionHost throws
                // ClassCastException.
                CloudSessionHost sessionHost = (CloudSessionHost) host;
                sessionHost.controller.onSyncResult(sessionHost.activity, sessionHost.url, cookie, domain);
            }
        }
    }
}
