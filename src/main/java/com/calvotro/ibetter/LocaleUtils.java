/*
 * Holds a Locale with a blank language and country, and maps any Locale to its layout direction
 * through TextUtils.
 */
package com.calvotro.ibetter;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {
    public static final Locale EMPTY = new Locale("", "");

    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
