/*
 * A dialog button handler that launches a resolution intent for a result and then closes the
 * dialog.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public abstract class DialogRedirectListener implements DialogInterface.OnClickListener {

    public static DialogRedirectListener createRedirect(Activity activity, Intent intent, int code) {
        // onClick casts itself to ResolutionRedirect to read the intent, activity and request
        // code, so instances come from this factory.
        return new ResolutionRedirect(intent, activity, code);
        
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ResolutionRedirect redirect = (ResolutionRedirect) this;
            Intent intent = redirect.intent;
            // With a null intent the click only dismisses the dialog.
            if (intent != null) {
                redirect.activity.startActivityForResult(intent, redirect.requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // A missing target activity is logged instead of thrown, and the finally block still
            // dismisses the dialog.
            Log.e("DialogRedirect", "Failed to start resolution intent", e);
        } finally {
            dialog.dismiss();
        }
    }
}
