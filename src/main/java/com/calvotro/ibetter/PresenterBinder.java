package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A sign-in page's layout watcher: the root it listens on and its listener, removed with the page.
 */
public class PresenterBinder {
    public View rootView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public SignInUpFragment owner;
}
