package com.calvotro.ibetter;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 once: when the stored token changed while the request was out (a sign-in in
 * between), the request is sent again with the new token; otherwise it gives up and the 401 reaches
 * HeaderInterceptor's sign-out.
 */
public class CloudAuthenticator implements Authenticator {
    public final AbstractCloudSync cloudSync;

    public CloudAuthenticator(AbstractCloudSync cloudSync) {
        this.cloudSync = cloudSync;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        String token = cloudSync.getToken();
        String sent = response.request().header("IC-Auth-Token");
        if (token == null || token.equals(sent) || response.priorResponse() != null) {
            return null;
        }
        return response.request().newBuilder().header("IC-Auth-Token", token).build();
    }
}
