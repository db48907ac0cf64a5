/*
 * Parcelable creator that rebuilds a Point2 by reading x and then y as ints, so the writer must
 * write them in that order.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

public final class PointCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        final int x = parcel.readInt();
        final int y = parcel.readInt();
        return Point2.of(x, y);
    }

    @Override
    public Object[] newArray(int size) {
        return new Point2[size];
    }
}
