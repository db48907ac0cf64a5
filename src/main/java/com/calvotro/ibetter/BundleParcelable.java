package com.calvotro.ibetter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new ResponseCreator();
    public Bundle bundle;
    public NameVersion[] items;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Fields are written with ids 1 and 2 between beginHeader and finishHeader.
        // ResponseCreator must read the same ids.
        int beginPos = AdLogger.beginHeader(out);
        AdLogger.writeBundle(out, 1, this.bundle, false);
        AdLogger.writeTypedArray(out, 2, this.items, flags, false);
        AdLogger.finishHeader(out, beginPos);
    }

    public BundleParcelable() {
    }

    public BundleParcelable(Bundle bundle, NameVersion[] items) {
        this.bundle = bundle;
        this.items = items;
    }
}
