/*
 * Status code plus an optional BundleParcelable that writes itself as a SafeParcel object. Field 1
 * holds the code and field 2 the payload, and the header size is filled in last;
 * StatusResultCreator is the reading side.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StatusResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    public final int statusCode;
    public final BundleParcelable data;

    public StatusResult(int statusCode, BundleParcelable data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.statusCode);
        // With writeNull false, a null data is left out of the parcel rather than written as a
        // null field.
        SafeParcelWriter.writeParcelable(parcel, 2, this.data, flags, false);
        // The object size is backfilled at headerStart, so this call must follow every field
        // write.
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
