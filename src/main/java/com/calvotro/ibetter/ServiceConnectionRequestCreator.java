/*
 * Parcelable creator that rebuilds a ServiceConnectionRequest from the Google Play services
 * safe-parcel format. It reads the object header to find where the data ends, then loops over
 * field headers and stores each field it recognises in a local variable. Once the end is reached
 * it checks that the position lands exactly there and constructs the request. Fields that are
 * absent keep their defaults of 0, null or false.
 */
package com.calvotro.ibetter;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ServiceConnectionRequestCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int firstInt = 0;
		int readSize = SafeParcelReader.validateObjectHeader(parcel);
		Account account = null;
		Bundle bundle = null;
		Scope[] scopes = null;
		IBinder binder = null;
		String stringValue = null;
		int secondInt = 0;
		// firstInt is still 0 at this point, so thirdInt defaults to 0.
		int thirdInt = firstInt;
		NameVersion[] nameVersions = null;
		NameVersion[] extraNameVersions = null;
		boolean flag = false;
		while (parcel.dataPosition() < readSize) {
			int header = parcel.readInt();
			// The low 16 bits of each field header hold the field id, which selects the branch.
			// There is no case for id 9, so that id falls to the default branch.
			switch (65535 & header) {
				case 1:
					firstInt = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					secondInt = SafeParcelReader.readInt(parcel, header);
					break;
				case 3:
					thirdInt = SafeParcelReader.readInt(parcel, header);
					break;
				case 4:
					stringValue = SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					binder = SafeParcelReader.readIBinder(parcel, header);
					break;
				case 6:
					scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
					break;
				case 7:
					bundle = SafeParcelReader.createBundle(parcel, header);
					break;
				case 8:
					account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
					break;
				case 10:
					nameVersions = SafeParcelReader.createTypedArray(parcel, header, NameVersion.CREATOR);
					break;
				case 11:
					extraNameVersions = SafeParcelReader.createTypedArray(parcel, header, NameVersion.CREATOR);
					break;
				case 12:
					flag = SafeParcelReader.readBoolean(parcel, header);
					break;
				default:
					// Unknown ids are skipped using the size encoded in their header, which keeps
					// the loop aligned on the next field.
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Throws when reading has run past the size declared in the object header.
		SafeParcelReader.ensureAtEnd(parcel, readSize);
		return new ServiceConnectionRequest(firstInt, secondInt, thirdInt, stringValue, binder, scopes, bundle, account, nameVersions, extraNameVersions, flag);
	}

	@Override
	public final Object[] newArray(int size) {
		// Needed by the Parcelable.Creator contract to allocate typed arrays when parceled arrays
		// of requests are read.
		return new ServiceConnectionRequest[size];
	}
}
