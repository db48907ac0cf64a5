package com.calvotro.ibetter;

import java.util.Arrays;

/**
 * Certificate bytes: the hash is taken from the first 25 bytes handed in; subclasses give the full bytes.
 */
public abstract class BaseBytes {
    public final int hash;

    public BaseBytes(byte[] prefix) {
        hash = Arrays.hashCode(prefix);
    }

    public abstract byte[] getData();

    @Override
    public int hashCode() {
        return hash;
    }
}
