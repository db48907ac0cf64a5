/*
 * Holds a name and version as a Google Play services safe parcelable. A versionCode of -1 makes
 * the int legacyVersion the reported version. Equality, hashing and toString all use that resolved
 * version. Writing to a parcel stores the name as field 1, the raw legacy value as field 2 and the
 * resolved version as field 3.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Objects;

public class NameVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NameVersion> CREATOR = new ModuleInfoCreator();
    public final String name;

    @Deprecated
    public final int legacyVersion;
    public final long versionCode;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NameVersion) {
            NameVersion other = (NameVersion) obj;
            // Names match when both are null or equal. For example, ("a", 5, -1) equals ("a", 0,
            // 5), because both resolve to version 5.
            if ((this.name != null && this.name.equals(other.name) || this.name == null && other.name == null) && getVersion() == other.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion())});
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", this.name);
        helper.add("version", Long.valueOf(getVersion()));
        return helper.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int save = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        SafeParcelWriter.writeLong(parcel, 3, getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, save);
    }

    public NameVersion(String name, int legacyVersion, long versionCode) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.versionCode = versionCode;
    }

    public long getVersion() {
        // For example, (name, 7, -1) reports 7, while (name, 7, 12) reports 12.
        return this.versionCode == -1 ? (long) this.legacyVersion : this.versionCode;
    }
}
