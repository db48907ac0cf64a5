/*
 * Parcelable creator that rebuilds ParcelableVolumeInfo from a parcel. newArray returns a typed
 * array of the given size with every slot null.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.ParcelableVolumeInfo;

public final class ParcelableVolumeInfoCreator
  implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ParcelableVolumeInfo(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ParcelableVolumeInfo[size];
	}
}
