/*
 * Parcelable creator for CheckableImageButton.SavedState.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.CheckableImageButton;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The single-argument form passes a null class loader, while the ClassLoaderCreator
        // overload below forwards the caller's loader.
        return new CheckableImageButton.SavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CheckableImageButton.SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new CheckableImageButton.SavedState(parcel, loader);
    }
}
