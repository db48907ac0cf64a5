/*
 * Shows a pattern lock screen whose behaviour depends on an integer state taken from the fragment
 * arguments: 0 and 3 ask to unlock, 2 asks for the old pattern and 1 asks for a new one. The
 * stored pattern is read from the lock view when the view is built, and a completion listener
 * object is then attached to that view. Static accessors expose the password and state to code
 * holding a fragment reference, and can re-attach the unlock listener.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSLocusPassWordView;

/**
 * Draws, checks or sets the pattern lock password depending on the "state" argument.
 */
public class LockFragment extends BaseFragment2 {

    public TextView titleView;
    public CSLocusPassWordView passwordView;

    public String password;
    /**
     * Defaults to 0, an unlock request, when no arguments were supplied.
     */
    public int state;
    /**
     * Must be assigned before onCreateView, because an unlock with no stored pattern reports
     * success from inside that method.
     */
    public LockResultListener listener;

    public interface LockResultListener {
        void onResult(boolean result);
    }

    /**
     * The mode is stored in the arguments Bundle so it survives fragment re-creation. onCreate
     * reads it back.
     */
    public static LockFragment newInstance(int mode) {
        LockFragment fragment = new LockFragment();
        Bundle b = new Bundle();
        b.putInt("state", mode);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null)
            state = b.getInt("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_fragment_lock, container, false);
        titleView = (TextView) view.findViewById(R.id.lock_title);
        passwordView = (CSLocusPassWordView) view.findViewById(R.id.lock_view);
        password = passwordView.getPassword();

        //unlock and there is not set password
        if ((state == 0 || state == 3) && TextUtils.isEmpty(password)) {
            // Forcing state 3 records that the unlock passed without drawing. In this case no
            // completion listener is attached and the title stays unset.
            state = 3;
            if (listener != null) {
                listener.onResult(true);
            }
            return view;
        }

        // A state outside 0 to 3 leaves both the title and the listener untouched.
        switch (state) {
            case 0:
            case 3:
                titleView.setText(getString(R.string.lock_draw_to_unlock));
                setUnlockListener();
                break;
            case 2:
                titleView.setText(getString(R.string.lock_draw_old));
                setUnlockListener();
                break;
            case 1:
                titleView.setText(getString(R.string.lock_draw_map));
                setDrawListener();
                break;
        }
        return view;
    }

    /**
     * Has the same effect as setDrawListener but takes the fragment as a parameter.
     */
    public static void attachDrawListener(LockFragment fragment) {
        fragment.passwordView.setOnCompleteListener(new DrawPasswordListener(fragment));
    }

    public final void setUnlockListener() {
        passwordView.setOnCompleteListener(new UnlockListener(this));
    }

    public final void setDrawListener() {
        passwordView.setOnCompleteListener(new DrawPasswordListener(this));
    }

    public static String getPassword(LockFragment fragment) {
        return fragment.password;
    }

    public static int getState(LockFragment fragment) {
        return fragment.state;
    }

    /**
     * Both setters return the value they assign, so a caller can set the value and use it in one
     * expression.
     */
    public static String setPassword(LockFragment caller, String password) {
        caller.password = password;
        return password;
    }

    public static int setState(LockFragment caller, int state) {
        caller.state = state;
        return state;
    }

    public static void refreshUnlock(LockFragment caller) {
        caller.setUnlockListener();
    }
}
