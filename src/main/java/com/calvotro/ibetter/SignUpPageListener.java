package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The sign-up page's two forms and their container.
 */
public class SignUpPageListener {
    public final SignUpFragment fragment;
    public final View layoutSignUp;
    public final View layoutSignIn;
    public final ViewGroup container;

    public SignUpPageListener(SignUpFragment fragment, View layoutSignUp, View layoutSignIn, ViewGroup container) {
        this.fragment = fragment;
        this.layoutSignUp = layoutSignUp;
        this.layoutSignIn = layoutSignIn;
        this.container = container;
    }
}
