/*
 * Parcel helpers that store booleans as ints: any nonzero int reads back as true, and writeTrue
 * writes 1.
 */
package com.calvotro.ibetter;

import android.os.Parcel;

public class ParcelUtils {
    static {
        ParcelUtils.class.getClassLoader();
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeTrue(Parcel parcel) {
        parcel.writeInt(1);
    }
}
