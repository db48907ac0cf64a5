package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Intent;

/**
 * The redirect DialogRedirectListener.createRedirect makes: starts intent from activity for a result.
 */
public final class ResolutionRedirect extends DialogRedirectListener {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ResolutionRedirect(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
