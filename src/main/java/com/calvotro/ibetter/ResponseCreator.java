/*
 * Reads a BundleParcelable from a SafeParcel-encoded parcel. After validating the object header,
 * it loops over the fields, reading field 1 as a Bundle and field 2 as a NameVersion array and
 * skipping any other id. It then checks that reading stopped exactly at the object end.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel stay null and are passed to the result that way.
        Bundle bundle = null;
        NameVersion[] versions = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a header hold the field id; for example, header 0x00080002
            // selects field 2.
            switch (65535 & header) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    versions = SafeParcelReader.createTypedArray(parcel, header, NameVersion.CREATOR);
                    break;
                default:
                    // Skipping by the encoded size keeps the read position aligned for the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Throws if the loop overran the end recorded by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BundleParcelable(bundle, versions);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BundleParcelable[size];
    }
}
