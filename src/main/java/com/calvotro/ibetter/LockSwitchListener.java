/*
 * Handles the outcome of a lock prompt shown by LockActivity. When the prompt succeeds in mode 1
 * or 3, it switches the asfEnabled setting both in the static field and in default shared
 * preferences. In every case it then closes the activity with RESULT_OK.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calvotro.ibetter.ui.activity.LockActivity;

public class LockSwitchListener implements LockFragment.LockResultListener {
    public LockSwitchListener(LockActivity activity) {
        this.activity = activity;
    }

    public final LockActivity activity;

    @Override public void onResult(boolean result) {
        SharedPreferences.Editor editor;
        // mode 1 turns the flag on, mode 3 turns it off
        switch (LockActivity.getMode(activity)) {
            case 1:
                if (result) {
                    AppPreferences.asfEnabled = true;
                    editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("asfasfele", true);
                    // apply() writes to disk asynchronously, but the static field already holds
                    // the new value.
                    editor.apply();
                }
                break;
            case 3:
                if (result) {
                    AppPreferences.asfEnabled = false;
                    editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("asfasfele", false);
                    editor.apply();
                }
                break;
        }
        // Runs for every mode and result, including a failed prompt, so RESULT_OK alone does not
        // show that the setting changed.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
