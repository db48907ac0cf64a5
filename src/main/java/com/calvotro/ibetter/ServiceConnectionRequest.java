/*
 * Safe-parcelable request for connecting to a service. Fields are written under numbered ids
 * between a begin and a finish header. The short constructor fills defaults for a given service
 * id; the full constructor rebuilds a request from parcel values and handles older version
 * layouts.
 */
package com.calvotro.ibetter;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.IAccountAccessor;

public class ServiceConnectionRequest extends AbstractSafeParcelable {

    /**
     * Used by the framework to rebuild instances read from a parcel.
     */
    public static final Parcelable.Creator<ServiceConnectionRequest> CREATOR = new ServiceConnectionRequestCreator();
    public final int version;
    public final int serviceId;
    public int clientVersion;
    public String packageName;
    public IBinder callerBinder;
    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public NameVersion[] requiredFeatures;
    public NameVersion[] optionalFeatures;
    public boolean authEnabled;


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The header start is kept so finishObjectHeader can write the object's total length at
        // the end.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        SafeParcelWriter.writeInt(dest, 2, serviceId);
        SafeParcelWriter.writeInt(dest, 3, clientVersion);
        SafeParcelWriter.writeString(dest, 4, packageName, false);
        SafeParcelWriter.writeIBinder(dest, 5, callerBinder, false);
        SafeParcelWriter.writeTypedArray(dest, 6, scopes, flags, false);
        SafeParcelWriter.writeBundle(dest, 7, extras, false);
        SafeParcelWriter.writeParcelable(dest, 8, account, flags, false);
        // Ids jump from 8 to 10; readers match values by id, so the numbers must stay fixed.
        SafeParcelWriter.writeTypedArray(dest, 10, requiredFeatures, flags, false);
        SafeParcelWriter.writeTypedArray(dest, 11, optionalFeatures, flags, false);
        SafeParcelWriter.writeBoolean(dest, 12, authEnabled);
        SafeParcelWriter.finishObjectHeader(dest, start);

    }

    /**
     * Defaults: version 4, a fixed client version, authEnabled true. Every other field stays null.
     */
    public ServiceConnectionRequest(int serviceId) {
        version = 4;
        clientVersion = 12451000;
        this.serviceId = serviceId;
        authEnabled = true;
    }

    public ServiceConnectionRequest(
            int version, int serviceId, int clientVersion,
            String packageName, IBinder callerBinder, Scope[] scopes,
            Bundle extras, Account account, NameVersion[] requiredFeatures, NameVersion[] optionalFeatures,
            boolean authEnabled) {

        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // older versions carry an account accessor binder instead of the account
        if (version < 2) {
            // The binder is turned into an Account, and the account argument is ignored.
            // callerBinder stays null for these versions.
            this.account = callerBinder != null ? AccountAccessor.getAccountBinderSafe(IAccountAccessor.Stub.asInterface(callerBinder)): null;
        } else {
            // From version 2 on, the binder and account are stored as given.
            this.callerBinder = callerBinder;
            this.account = account;
        }

        this.scopes = scopes;
        this.extras = extras;
        this.requiredFeatures = requiredFeatures;
        this.optionalFeatures = optionalFeatures;
        this.authEnabled = authEnabled;
    }
}
