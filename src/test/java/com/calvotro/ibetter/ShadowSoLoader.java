package com.calvotro.ibetter;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no Android native libraries to load: SoLoader (Fresco's native loader) starts in its
 * test mode, and Fresco runs on its Java paths. Set for every test in robolectric.properties.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
