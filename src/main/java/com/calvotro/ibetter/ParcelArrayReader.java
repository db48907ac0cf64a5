/*
 * Reads and writes keyed fields in a Parcel, each field starting with two ints: its total size and
 * its key. setOutputField closes the previous field by back-filling its size, then writes a zero
 * placeholder and the new key. skipToKey walks these headers forward up to endPosition.
 * createSubParcel builds a nested reader over the same Parcel, sharing the caches.
 */
package com.calvotro.ibetter;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelArrayReader extends ParcelReader {
	public final int endPosition;
	public final Parcel parcel;
	public final SparseIntArray positions = new SparseIntArray();
	public final String prefix;
	public final int startPosition;
	public int currentHeader = -1;
	public int currentKey = -1;
	public int position = 0;

	public ParcelArrayReader(Parcel parcel, int startPosition, int endPosition, String prefix, CompactMap<String, Method> readMethodCache, CompactMap<String, Method> writeMethodCache, CompactMap<String, Class> classCache) {
		super(readMethodCache, writeMethodCache, classCache);
		this.parcel = parcel;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.position = this.startPosition;
		this.prefix = prefix;
	}

	public ParcelArrayReader(Parcel parcel) {
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CompactMap(), new CompactMap(), new CompactMap());
	}

	@Override
	public void setOutputField(int entry) {
		closeField();
		this.currentHeader = entry;
		// Remembers where the header starts so closeField can return there and overwrite the 0.
		this.positions.put(this.currentHeader, this.parcel.dataPosition());
		this.parcel.writeInt(0);
		this.parcel.writeInt(this.currentHeader);
	}

	@Override
	public void closeField() {
		int i = this.currentHeader;
		if (i >= 0) {
			// Writes the field's size into the placeholder left at its start
			int position = this.positions.get(i);
			int dataPosition = this.parcel.dataPosition();
			this.parcel.setDataPosition(position);
			// The size counts from the header start, so it includes the 8 header bytes: a field
			// begun at 100 and closed at 140 stores 40.
			this.parcel.writeInt(dataPosition - position);
			this.parcel.setDataPosition(dataPosition);
		}
	}

	@Override
	public ParcelReader createSubParcel() {
		Parcel parcel = this.parcel;
		// The child ends at the parent's end when no field has been skipped yet, otherwise at the
		// end of the last field skipped past.
		return new ParcelArrayReader(parcel, parcel.dataPosition(), this.position == this.startPosition ? this.endPosition : this.position, StringHelper.appendTwo(new StringBuilder(), this.prefix, "  "), this.readMethodCache, this.writeMethodCache, this.classCache);
	}

	@Override
	public String readString() {
		return this.parcel.readString();
	}

	@Override
	public boolean skipToKey(int key) {
		while (true) {
			int i = this.position;
			boolean found = true;
			if (i < this.endPosition) {
				int lastKey = this.currentKey;
				if (lastKey == key) {
					return true;
				}
				// Keys compare as decimal strings: "-1" sorts before "5", so the first header is
				// read, but a current key of 9 stops a search for 10.
				if (String.valueOf(lastKey).compareTo(String.valueOf(key)) <= 0) {
					this.parcel.setDataPosition(this.position);
					int totalSize = this.parcel.readInt();
					this.currentKey = this.parcel.readInt();
					this.position += totalSize;
				} else {
					return false;
				}
			} else {
				if (this.currentKey != key) {
					found = false;
				}
				return found;
			}
		}
	}
}
