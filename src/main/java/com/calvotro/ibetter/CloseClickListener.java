package com.calvotro.ibetter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A page's close control: the screen holding the fragment is closed.
 */
public class CloseClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public CloseClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) activity.finish();
    }
}
