/*
 * Extends BaseGmsClient with a protected no-argument constructor that passes null and zero for
 * every base argument. It reports 12451000 as the minimum APK version, and reset does nothing.
 */
package com.calvotro.ibetter;

import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.common.internal.BaseGmsClient;

public class GmsServiceClient<T extends IInterface> extends BaseGmsClient<T> {

    @Override
    public int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public String getStartServiceAction() {
        throw null;
    }

    @Override
    public String getServiceDescriptor() {
        throw null;
    }

    public void onSetConnectState(int i, T t) {
        throw null;
    }

    public void reset() {}

    @Override
    public T createServiceInterface(IBinder iBinder) {
        throw null;
    }

    protected GmsServiceClient() {
        super(null, null, 0, null, null, null);
    }
}
