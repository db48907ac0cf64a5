/*
 * Parcelable creator that rebuilds MediaMetadataCompat objects from a Parcel and allocates arrays
 * of that type during unmarshalling.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaMetadataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new MediaMetadataCompat(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new MediaMetadataCompat[size];
    }
}
