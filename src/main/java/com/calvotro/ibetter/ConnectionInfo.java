/*
 * A parcelable that holds a version, a binder, a ConnectionResult and two flags. writeToParcel
 * stores them under SafeParcelWriter field ids 1 to 5, and CREATOR is a ConnectionInfoCreator. Two
 * instances are equal when their connection results are equal and the IAccountAccessor views of
 * their binders are equal.
 */
package com.calvotro.ibetter;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

public class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();
    public IBinder binder;
    public ConnectionResult connectionResult;
    public boolean flagD;
    public boolean flagE;
    public final int version;

    public ConnectionInfo(int i, IBinder iBinder, ConnectionResult connectionResult, boolean z, boolean z2) {
        this.version = i;
        this.binder = iBinder;
        this.connectionResult = connectionResult;
        this.flagD = z;
        this.flagE = z2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Every field is written between beginning and finishing the header; changing an id or a
        // type changes the parcel layout that readers get.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // With false, a null binder or result is left out of the parcel instead of being written
        // as null.
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.connectionResult, i, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.flagD);
        SafeParcelWriter.writeBoolean(parcel, 5, this.flagE);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public IAccountAccessor getClient() {
        // Wraps the stored binder each time it is called.
        return IAccountAccessor.Stub.asInterface(this.binder);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo connectionInfo = (ConnectionInfo) o;
        // Version and flags play no part in equality; the connection result and client of this
        // object must be non-null.
        return this.connectionResult.equals(connectionInfo.connectionResult) && getClient().equals(connectionInfo.getClient());
    }
}
