package com.calvotro.ibetter;

import android.os.Bundle;

/**
 * What SessionInitTask hands the measurement service when it connects.
 */
public final class AuthRequest {
    public final long sdkVersion;
    public final long moduleVersion;
    public final boolean useModule;
    public final String name;
    public final String packageName;
    public final String sessionId;
    public final Bundle extras;

    public AuthRequest(long sdkVersion, long moduleVersion, boolean useModule, String name, String packageName,
            String sessionId, Bundle extras) {
        this.sdkVersion = sdkVersion;
        this.moduleVersion = moduleVersion;
        this.useModule = useModule;
        this.name = name;
        this.packageName = packageName;
        this.sessionId = sessionId;
        this.extras = extras;
    }
}
