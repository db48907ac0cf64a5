package com.calvotro.ibetter;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The terms of service in the sign-up agreement line: opens the terms page.
 */
public class TermsSpan extends ClickableSpan {
    public final SignInUpFragment fragment;

    public TermsSpan(SignInUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.onInitView(widget);
    }
}
