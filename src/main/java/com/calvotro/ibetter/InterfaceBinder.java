/*
 * Binder base that registers itself under a descriptor string. For application transaction codes,
 * it checks the caller's interface token before passing the call to handleTransaction. Codes above
 * LAST_CALL_TRANSACTION go to Binder's own handling first.
 */
package com.calvotro.ibetter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that enforces its interface descriptor before handing calls to
 * {@link #handleTransaction}.
 */
public class InterfaceBinder extends Binder implements IInterface {

    public IBinder asBinder() {
        return this;
    }

    public InterfaceBinder(String desc) {
        // Registers this object under the descriptor, which is also the one that onTransact
        // enforces.
        attachInterface(this, desc);
    }

    /**
     * Subclasses override this method; the base version throws a NullPointerException.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        throw null;
    }

    /**
     * @return true if handled
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean found = false;
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            // enforceInterface throws SecurityException on a token mismatch, so such calls never
            // reach handleTransaction; found stays false, so matching calls always fall through to
            // it.
            data.enforceInterface(this.getInterfaceDescriptor());
        } else {
            found = super.onTransact(code, data, reply, flags);
        }

        // If Binder handled a system code, handleTransaction is skipped; otherwise it also
        // receives the call.
        if (found) {
            return true;
        }

        return handleTransaction(code, data, reply, flags);
    }
}
