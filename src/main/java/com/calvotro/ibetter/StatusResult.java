package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusResult extends ParcelableBase {
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    public final int statusCode;
    public final ParcelableBundle data;

    public StatusResult(int statusCode, ParcelableBundle data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 and 2 are what the reader matches on; keep them stable.
        int headerStart = AdLogger.beginObjectHeader(parcel);
        AdLogger.writeInt(parcel, 1, this.statusCode);
        AdLogger.writeParcelable(parcel, 2, this.data, flags, false);
        AdLogger.finishObjectHeader(parcel, headerStart);
    }
}
