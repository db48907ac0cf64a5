/*
 * Pairs a binder with a descriptor string and satisfies IInterface by handing back that same
 * binder from asBinder.
 */
package com.calvotro.ibetter;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderWrapper(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.binder;
    }
}
