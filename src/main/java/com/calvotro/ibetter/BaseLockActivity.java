/*
 * Shows a lock screen. onCreate reads the "Mode" intent extra and puts either a fingerprint
 * fragment or a LockFragment into the container. On the fingerprint path, a password button can
 * stack a LockFragment on top of it. A successful result from either fragment sets RESULT_OK and
 * finishes the activity. currentFragment keeps the first fragment placed, and setLockCallback
 * works only through it.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

public abstract class BaseLockActivity extends BaseActivity {
    /**
     * Taken from the "Mode" extra and left at 0 when there is no intent or no extra; only 0 can
     * lead to the fingerprint path.
     */
    public int mode;
    /**
     * Read once in onCreate and passed to the fingerprint fragment as ARG_LOGO_ID, so it has to
     * hold its value before onCreate runs.
     */
    public int logoId;
    public BaseFragment2 currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvotro.clover_app.R.layout.cs_activity_lock);
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("Mode", 0);
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        String fragmentTag = null;
        // Fingerprint is used only when all three checks pass; any other case falls through to a
        // LockFragment built from mode.
        if (mode == 0 && LockSettings.isFingerprintEnabled(this) && FingerprintFragment.isSupported(this)) {
            // Runs when the user chooses the password instead of the fingerprint, and builds a
            // fresh LockFragment in state 0 on each click.
            FingerprintFragment.PasswordClickListener passwordClickListener = v -> {
                LockFragment lockFragment = new LockFragment();
                Bundle args = new Bundle();
                args.putInt("state", 0);
                lockFragment.setArguments(args);
                lockFragment.listener = result -> {
                    // A false result is ignored, so the lock stays on screen until a success
                    // arrives.
                    if (result) {
                        setResult(RESULT_OK);
                        finish();
                    }
                };
                FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
                fragmentManager.setTransition(4097);
                // add rather than replace keeps the fingerprint fragment underneath, so popping
                // the back stack returns to it.
                fragmentManager.add(com.calvotro.clover_app.R.id.container, lockFragment, "lock");
                // Add to the back stack without a name
                fragmentManager.addToBackStack(null);
                fragmentManager.commit();
            };
            LockFragment.LockResultListener lockCallback = result -> {
                if (result) {
                    setResult(RESULT_OK);
                    finish();
                }
            };
            FingerprintFragment fingerprintFragment = new FingerprintFragment();
            fingerprintFragment.passwordClickListener = passwordClickListener;
            fingerprintFragment.lockResultListener = lockCallback;
            Bundle logoArgs = new Bundle();
            logoArgs.putInt("ARG_LOGO_ID", logoId);
            fingerprintFragment.setArguments(logoArgs);
            currentFragment = fingerprintFragment;
            fragmentTag = "finger";
        } else {
            currentFragment = LockFragment.newInstance(mode);
            fragmentTag = "lock";
        }
        // replace removes whatever the container already holds before the chosen fragment goes in.
        FragmentTransaction lock = getSupportFragmentManager().beginTransaction();
        lock.setTransition(4097);
        lock.replace(com.calvotro.clover_app.R.id.container, currentFragment, fragmentTag);
        lock.commit();
    }

    public void setLockCallback(LockFragment.LockResultListener lockCallback) {
        // Only a LockFragment takes the callback, so the call does nothing while the fingerprint
        // fragment is current. A LockFragment stacked later by the password button is never
        // currentFragment, so this call cannot reach it either.
        if (currentFragment != null && currentFragment instanceof LockFragment) {
            ((LockFragment) currentFragment).listener = lockCallback;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
