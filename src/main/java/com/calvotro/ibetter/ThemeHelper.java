package com.calvotro.ibetter;

import android.content.Context;

/**
 * The app's theme type: 0 light, 1 dark.
 */
public class ThemeHelper {

    /**
     * Always 0: the app has only its light theme (AppTheme), and no setting or preference
     * stores another.
     */
    public static int getThemeType(Context context) {
        return 0;
    }
}
