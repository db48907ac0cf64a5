/*
 * Wraps a remote IBinder as a RemoteInterface and gives BinderWrapper the Google certificates API
 * interface descriptor.
 */
package com.calvotro.ibetter;

import android.os.IBinder;

public final class GoogleCertificatesProxy extends BinderWrapper implements RemoteInterface {
    public GoogleCertificatesProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
