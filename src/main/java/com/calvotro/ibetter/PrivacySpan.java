package com.calvotro.ibetter;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The privacy policy in the sign-up agreement line: opens the privacy page.
 */
public class PrivacySpan extends ClickableSpan {
    public final SignInUpFragment fragment;

    public PrivacySpan(SignInUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.onBindView(widget);
    }
}
