package com.calvotro.ibetter;

import android.app.Activity;

/**
 * The page a device session opens: the controller that sets the cookie, the activity that shows
 * the page and the page's url.
 */
public class CloudSessionHost implements SessionHost {
    public final AbstractCloudSync controller;
    public final Activity activity;
    public final String url;

    public CloudSessionHost(AbstractCloudSync controller, Activity activity, String url) {
        this.controller = controller;
        this.activity = activity;
        this.url = url;
    }
}
