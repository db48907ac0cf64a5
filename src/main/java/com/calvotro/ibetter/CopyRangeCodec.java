/*
 * A ByteTransform that ignores its parameters and returns a new copy of the requested slice, e.g.
 * offset 2 and length 3 give in[2], in[3], in[4].
 */
package com.calvotro.ibetter;

import java.util.Arrays;

public final class CopyRangeCodec implements ByteTransform {
    @SuppressWarnings("unused") public CopyRangeCodec(ByteBlock parameters) { }
    @Override public final byte[] transform(byte[] in, int inOffset, int inLength) {
        return Arrays.copyOfRange(in, inOffset, inOffset + inLength);
    }
}
