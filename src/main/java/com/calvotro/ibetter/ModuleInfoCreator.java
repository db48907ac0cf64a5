/*
 * Parcelable creator that rebuilds a NameVersion from a parcel in SafeParcel layout. The lower 16
 * bits of each field header give the field id: 1 is the name, 2 the status and 3 the version.
 * Unknown ids are skipped. Fields that are absent keep their defaults: null name, status 0 and
 * version -1.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Returns the parcel position where this object ends, which bounds the read loop.
      int headerPos = SafeParcelReader.validateObjectHeader(parcel);
      long version = -1;
      String name = null;
      int status = 0;
      while (parcel.dataPosition() < headerPos) {
         int header = parcel.readInt();
         switch (65535 & header) {
            case 1:
               name = SafeParcelReader.createString(parcel, header);
               break;
            case 2:
               status = SafeParcelReader.readInt(parcel, header);
               break;
            case 3:
               version = SafeParcelReader.readLong(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
               break;
         }
      }

      // Checks that reading stopped exactly at the object's end position.
      SafeParcelReader.ensureAtEnd(parcel, headerPos);
      return new NameVersion(name, status, version);
   }

   @Override
   public final Object[] newArray(int i) {
      return new NameVersion[i];
   }
}
