package com.calvotro.ibetter;

import android.app.ActivityOptions;
import android.os.Bundle;

/**
 * Options for starting an activity: none (toBundle gives null), or, through CompatBuilder, the
 * platform's ActivityOptions.
 */
public class TransitionOptions {

    public Bundle toBundle() {
        return null;
    }

    public static class CompatBuilder extends TransitionOptions {
        public final ActivityOptions options;

        public CompatBuilder(ActivityOptions options) {
            this.options = options;
        }

        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }
    }
}
