package com.calvotro.ibetter;

/**
 * The sign-up page's listener once its views exist.
 */
public class ViewCreatedTask implements SignInUpFragment.SignInUpListener {
    public final SignUpFragment fragment;

    public ViewCreatedTask(SignUpFragment fragment) {
        this.fragment = fragment;
    }
}
