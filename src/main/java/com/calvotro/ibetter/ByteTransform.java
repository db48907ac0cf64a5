/*
 * Contract that turns the slice of a byte array given by offset and length into a byte array
 * result.
 */
package com.calvotro.ibetter;

public abstract interface ByteTransform
{
  public abstract byte[] transform(byte[] data, int offset, int length);
}
