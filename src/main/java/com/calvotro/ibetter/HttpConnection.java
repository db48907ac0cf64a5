/*
 * Contract for a closeable HTTP client. request starts a ServiceCall for a URL, method and
 * headers, and reports through a ServiceCallback. cancel abandons pending work.
 */
package com.calvotro.ibetter;

import java.io.Closeable;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;

import com.microsoft.appcenter.http.ServiceCall;
import com.microsoft.appcenter.http.ServiceCallback;

public interface HttpConnection extends Closeable {
    ServiceCall request(String url, String method, Map<String, String> headers, RequestCallback requestCallback, ServiceCallback progressListener);

    void cancel();

    /**
     * Supplies the request body, which may throw JSONException, and receives the URL and headers
     * through openConnection.
     */
    public interface RequestCallback {
        String getBody() throws JSONException;

        void openConnection(URL url, Map<String, String> headers);
    }
}
