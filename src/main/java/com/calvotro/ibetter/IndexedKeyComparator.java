/*
 * Orders protobuf ByteStrings lexicographically with bytes read as unsigned, so a string that is a
 * prefix of another sorts first.
 */
package com.calvotro.ibetter;

import java.util.Comparator;
import java.util.Iterator;
import com.google.protobuf.ByteString;

/**
 * Compares byte strings byte by byte, then by length.
 */
public final class IndexedKeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {

        Iterator i1, i2;
        // Casts without checks, so any argument that is not a ByteString throws
        // ClassCastException.
        i1 = (ByteString.ByteIterator) ((ByteString) o1).iterator();
        i2 = (ByteString.ByteIterator) ((ByteString) o2).iterator();

        while (i1.hasNext() && i2.hasNext()) {
            // Unsigned conversion puts bytes 0x80 and above after 0x7F instead of before zero.
            int result = Integer.compare(Byte.toUnsignedInt(((ByteString.ByteIterator) i1).nextByte()),
                    Byte.toUnsignedInt(((ByteString.ByteIterator) i2).nextByte()));
            if (result != 0) {
                return result;
            }
        }
        // Reached only when one string is a prefix of the other: {1,2} against {1,2,3} gives a
        // negative result.
        return Integer.compare(((ByteString) o1).size(), ((ByteString) o2).size());
    }
}
