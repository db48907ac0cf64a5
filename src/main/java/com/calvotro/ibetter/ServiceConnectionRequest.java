package com.calvotro.ibetter;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Parcelable request whose fields are written under numbered ids inside one object header.
 */
public class ServiceConnectionRequest extends AbstractSafeParcelable {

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

        // The returned start position is needed by finishObjectHeader to close the object, so all
        // fields must be written between the two calls.
        int start = InternalUtils.beginObjectHeader(dest);
        InternalUtils.writeInt(dest, 1, version);
        InternalUtils.writeInt(dest, 2, serviceId);
        InternalUtils.writeInt(dest, 3, clientVersion);
        InternalUtils.writeString(dest, 4, packageName, false);
        InternalUtils.writeBinder(dest, 5, callerBinder, false);
        InternalUtils.writeTypedArray(dest, 6, scopes, flags, false);
        InternalUtils.writeBundle(dest, 7, extras, false);
        InternalUtils.writeParcelable(dest, 8, account, flags, false);
        // Id 9 is not written; when fields are added the existing numbers have to stay as they
        // are.
        InternalUtils.writeTypedArray(dest, 10, requiredFeatures, flags, false);
        InternalUtils.writeTypedArray(dest, 11, optionalFeatures, flags, false);
        InternalUtils.writeBoolean(dest, 12, authEnabled);
        InternalUtils.finishObjectHeader(dest, start);

    }

    /**
     * Defaults to version 4 with auth enabled; the package, binder, scopes, extras, account and
     * features stay null until assigned.
     */
    public ServiceConnectionRequest(int serviceId) {
        version = 4;
        clientVersion = 12451000;
        this.serviceId = serviceId;
        authEnabled = true;
    }

    /**
     * Takes every field in wire order, so a reader can hand over what it decoded.
     */
    public ServiceConnectionRequest(
            int version, int serviceId, int clientVersion,
            String packageName, IBinder callerBinder, Scope[] scopes,
            Bundle extras, Account account, NameVersion[] requiredFeatures, NameVersion[] optionalFeatures,
            boolean authEnabled) {

        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        // A matching name is replaced by the string literal, which is interned, so equal names
        // share one instance.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // older versions carry an account accessor binder instead of the account
        if (version < 2) {
            // Below version 2 the binder is turned into an account and callerBinder stays null; a
            // null binder gives a null account.
            this.account = callerBinder != null ? AccountAccessor.getAccount(AccountAccessorService.Stub.asInterface(callerBinder)): null;
        } else {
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
