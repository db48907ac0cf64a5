/*
 * Bridges platform insets callbacks to a WindowInsetsHandler that works with WindowInsetsCompat.
 * It wraps the incoming insets and unwraps the handler's result for the framework.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.WindowInsets;

/**
 * Applies WindowInsets
 */
public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    public final WindowInsetsHandler delegate;

    public WindowInsetsApplier(WindowInsetsHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat compat = WindowInsetsCompat.wrap(insets);
        // The handler's return value replaces the original insets, so whatever it returns is what
        // the view hierarchy receives.
        compat = delegate.handle(v, compat);
        return (WindowInsets) WindowInsetsCompat.unwrap(compat);
    }
}
