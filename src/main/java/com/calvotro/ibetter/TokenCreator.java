/*
 * Rebuilds a MediaSessionCompat.Token from a parcel.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

public final class TokenCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        Object binder;
        // On API 21 and later the token is read as a Parcelable with a null class loader, and on
        // earlier APIs as a strong binder. The writing side must use the same split.
        if (Build.VERSION.SDK_INT >= 21) {
            binder = in.readParcelable(null);
        } else {
            binder = in.readStrongBinder();
        }
        return new MediaSessionCompat.Token(binder);
    }
    @Override
    public Object[] newArray(int size) {
        return new MediaSessionCompat.Token[size];
    }
}
