/*
 * Recreates ParceledState objects from a Parcel and allocates typed ParceledState arrays, as
 * Parcelable unmarshalling requires.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ParceledState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParceledState[size];
    }
}
