package com.calvotro.ibetter;

/**
 * Static helpers for sizing arrays, searching the sorted prefix of an array and comparing objects
 * that may be null.
 */
public class ArrayUtils {

    /**
     * A static empty array for reference equality.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * A static empty array for reference equality.
     */
    public static final int[] EMPTY_INTS = new int[0];
    /**
     * A static empty array for reference equality.
     */
    public static final long[] EMPTY_LONGS = new long[0];

    /**
     * Returns the smallest size of the form {@code (1 << n) - 12}, n from 4 to 31,
     * that is at least {@code need}, or {@code need} itself if there is none.
     */
    public static int idealByteArraySize(int need) {
        // For need 100 the loop returns 116 (n = 7, 128 - 12). The smallest result is 4 (n = 4),
        // so zero or negative need also gives 4.
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        // Reached only when need is larger than every candidate, and then no rounding is applied.
        return need;
    }

    /**
     * Returns an int array length whose byte size is an ideal allocation size.
     */
    public static int idealIntArraySize(int needed) {
        // For needed 10: 40 bytes round to 52, giving 13 ints. needed * 4 overflows above about
        // 536 million.
        return idealByteArraySize(needed * 4) / 4;
    }

    /**
     * Returns a long array length whose byte size is an ideal allocation size.
     */
    public static int idealLongArraySize(int needed) {
        // For needed 10: 80 bytes round to 116, giving 14 longs.
        return idealByteArraySize(needed * 8) / 8;
    }

    /**
     * Searches the first <code>num</code> values of a sorted array for a key.
     *
     * @param array the array to search
     * @param num number of values in the array
     * @param key the value to find
     * @return the index of the key, or the bitwise complement of the index where it can be inserted.
     */
    public static int binarySearchInts(int[] array, int num, int key) {
        int lo = 0;
        // With num 0 the loop never runs and the result is ~0, which is -1.
        int hi = num - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midValue = array[mid];

            if (midValue < key) {
                lo = mid + 1;
            } else if (midValue > key) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        // A negative result means the key is missing, and ~result is its insertion point. With
        // duplicate keys, any one matching index may be returned.
        return ~lo;  // index where you can insert
    }

    /**
     * Searches the first <code>num</code> values of a sorted array for a key.
     *
     * @param array the array to search
     * @param num number of values in the array
     * @param key the value to find
     * @return the index of the key, or the bitwise complement of the index where it can be inserted.
     */
    public static int binarySearchLongs(long[] array, int num, long key) {
        int lo = 0;
        int hi = num - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midValue = array[mid];

            if (midValue < key) {
                lo = mid + 1;
            } else if (midValue > key) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // index where you can insert
    }

    /**
     * Null-safe equality: two nulls are equal, and a.equals(b) is called only when a is non-null.
     */
    public static boolean objectEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
