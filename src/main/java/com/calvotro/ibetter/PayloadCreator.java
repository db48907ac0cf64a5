/*
 * Parcelable creator that rebuilds a ParcelableReceiver from a Parcel and allocates
 * ParcelableReceiver arrays of the requested size.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ParcelableReceiver(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableReceiver[size];
    }

}
