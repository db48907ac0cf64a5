/*
 * Stores ints in ten slots, where bit i of bitmask marks slot i as set. put ignores indices
 * outside 0–9, and merge copies only the other store's set slots, overwriting this store's values
 * there.
 */
package com.calvotro.ibetter;

public final class SparseIntArray2 {
    public final int[] values = new int[10];
    public int bitmask;

    public SparseIntArray2 put(int index, int value) {
        if (index >= 0 && index < values.length) {
            bitmask |= 1 << index;
            values[index] = value;
            return this;
        }
        return this;
    }

    public void merge(SparseIntArray2 other) {
        for (int i = 0; i < values.length; i++) {
            if ((other.bitmask & (1 << i)) != 0) {
                put(i, other.values[i]);
            }
        }
    }

    // Value in slot 7, or 65535 when that slot was never set.
    public int getSize() {
        return (bitmask & (1 << 7)) != 0 ? values[7] : 0xFFFF;
    }
}
