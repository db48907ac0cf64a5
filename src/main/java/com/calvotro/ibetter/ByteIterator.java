/*
 * An Iterator whose elements are boxed Byte values, with no methods of its own.
 */
package com.calvotro.ibetter;

import java.util.Iterator;

public interface ByteIterator extends Iterator<Byte>
{
}
