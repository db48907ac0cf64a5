package com.calvotro.ibetter;

/**
 * Once the sign-up page is laid out, its logo starts hidden: it shows while the pager moves to
 * the forms (PageChangeListener).
 */
public class BackgroundPostTask implements Runnable {
    public final SignUpFragment fragment;

    public BackgroundPostTask(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.logoImage.setAlpha(0f);
    }
}
