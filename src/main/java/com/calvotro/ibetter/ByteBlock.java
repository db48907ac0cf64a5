package com.calvotro.ibetter;

import java.util.Arrays;

public final class ByteBlock extends BaseBytes {

    /**
     * The full bytes held by this block; the base class only receives the first 25.
     */
    public final byte[] data;

    public ByteBlock(byte[] bytes) {
        // copyOfRange zero-pads inputs shorter than 25 bytes. The base class gets a copy, while
        // data keeps the caller's array itself.
        super(Arrays.copyOfRange(bytes, 0, 25));
        data = bytes;
    }

    @Override
    public final byte[] getData() {
        return data;
    }
}
