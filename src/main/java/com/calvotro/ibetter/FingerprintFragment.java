package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.calvotro.clover_app.R;

/**
 * Unlocks by fingerprint while shown; the button hands over to the pattern (passwordClickListener).
 */
public class FingerprintFragment extends BaseFragment2 {

    public interface PasswordClickListener extends View.OnClickListener {
    }

    public PasswordClickListener passwordClickListener;
    public LockFragment.LockResultListener lockResultListener;
    public CancellationSignal cancellationSignal;
    public TextView titleView;

    /** The device has fingerprint hardware with a fingerprint enrolled. */
    public static boolean isSupported(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_fragment_fingerprint, container, false);
        titleView = view.findViewById(R.id.lock_title);
        if (getArguments() != null) {
            ((ImageView) view.findViewById(R.id.image_logo)).setImageResource(getArguments().getInt("ARG_LOGO_ID"));
        }
        view.findViewById(R.id.button_confirm).setOnClickListener(passwordClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        cancellationSignal = new CancellationSignal();
        FingerprintManagerCompat.from(getContext()).authenticate(null, 0, cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        if (lockResultListener != null) {
                            lockResultListener.onResult(true);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        titleView.setText(R.string.lock_touch_sensor);
                    }
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
