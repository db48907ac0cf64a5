/*
 * Holds a Bundle and an array of NameVersion items and writes them as a SafeParcelable, with
 * ResponseCreator as its Parcelable.Creator.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class BundleParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new ResponseCreator();
    public Bundle bundle;
    public NameVersion[] items;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header wraps field 1 (the bundle) and field 2 (the typed array) together with their
        // total length. The false arguments leave a null field out rather than writing it as null,
        // and the creator must read the same field ids.
        int beginPos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBundle(out, 1, this.bundle, false);
        SafeParcelWriter.writeTypedArray(out, 2, this.items, flags, false);
        SafeParcelWriter.finishObjectHeader(out, beginPos);
    }

    public BundleParcelable() {
    }

    public BundleParcelable(Bundle bundle, NameVersion[] items) {
        this.bundle = bundle;
        this.items = items;
    }
}
