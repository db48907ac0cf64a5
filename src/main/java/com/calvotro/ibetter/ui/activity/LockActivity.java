/*
 * Lock screen opened through start, which passes the mode as the "Mode" extra; onCreate supplies
 * the logo and a LockSwitchListener callback.
 */
package com.calvotro.ibetter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvotro.ibetter.BaseLockActivity;
import com.calvotro.ibetter.LockSwitchListener;
import com.kndfdxg.dfdgjg.R;

public class LockActivity extends BaseLockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        logoId=R.drawable.ic_logo_finger;
        super.onCreate(savedInstanceState);

        setLockCallback(new LockSwitchListener(this));
    }

    // Gives the lock callback access to the inherited mode
    public static int getMode(LockActivity activity) {
        return activity.mode;
    }

    public static void start(Activity activity,int mode){
        Intent intent=new Intent(activity, LockActivity.class);
        intent.putExtra("Mode",mode);
        // The caller's onActivityResult receives the outcome under request code 9001.
        activity.startActivityForResult(intent,9001);
    }
}
