package com.calvotro.ibetter;

public final class ZigZag {
    /**
     * Decodes a zigzag-encoded 32-bit value back to its signed value.
     */
    public static int zigZagDecode(int n) {
        // For example, 3 becomes 1 ^ -1 = -2 and 4 becomes 2 ^ 0 = 2. The unsigned shift keeps the
        // sign bit from spreading.
        return (n >>> 1) ^ -(n & 1);
    }

    /**
     * Decodes a zigzag-encoded 64-bit value back to its signed value.
     */
    public static long zigZagDecode(long n) {
        return (n >>> 1) ^ -(n & 1);
    }
}
