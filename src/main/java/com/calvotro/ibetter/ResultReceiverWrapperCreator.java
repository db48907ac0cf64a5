/*
 * A Parcelable creator that rebuilds a MediaSessionCompat.ResultReceiverWrapper from a Parcel and
 * creates typed arrays of that wrapper for unparcelling.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

public final class ResultReceiverWrapperCreator implements Parcelable.Creator {
    public ResultReceiverWrapperCreator() {}
    @Override public Object createFromParcel(Parcel in) {
        return new MediaSessionCompat.ResultReceiverWrapper(in);
    }
    @Override public Object[] newArray(int size) {
        return new MediaSessionCompat.ResultReceiverWrapper[size];
    }
}
