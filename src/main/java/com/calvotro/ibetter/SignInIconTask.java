package com.calvotro.ibetter;

import android.view.View;
import android.widget.ImageView;

import com.calvotro.clover_cloud.R;

/**
 * Once laid out, the sign-up page's back image shows the back arrow.
 */
public class SignInIconTask implements Runnable {
    public final SignUpFragment fragment;
    public final View view;

    public SignInIconTask(SignUpFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        ((ImageView) view).setImageResource(R.drawable.ic_toolbar_back);
    }
}
