package com.calvotro.ibetter;

import android.app.Activity;

/**
 * Holds the sign-up page's pager listener for its activity.
 */
public class AdBasePresenter {
    public final Activity activity;
    public SignUpPageListener listener;

    public AdBasePresenter(Activity activity) {
        this.activity = activity;
    }
}
