/*
 * Reads a Bundle back from a parcel that uses the SafeParcelReader field layout and wraps it in a
 * BundleWrapper.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        // The returned value is the parcel position where this object ends, and the loop below
        // reads field by field until it reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch(0xFFFF & header) {
                // Field id 2 carries the bundle, and every other id is skipped so that unknown
                // fields do not break reading. If field 2 never appears, the wrapper gets a null
                // bundle.
                case 2: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Checks that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BundleWrapper(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BundleWrapper[size];
    }
}
