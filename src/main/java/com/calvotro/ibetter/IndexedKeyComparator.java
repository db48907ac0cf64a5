package com.calvotro.ibetter;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Compares byte strings byte by byte, then by length.
 */
public final class IndexedKeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {

        Iterator i1, i2;
        i1 = (ByteIterator) ((ByteStringRef) o1).iterator();
        i2 = (ByteIterator) ((ByteStringRef) o2).iterator();

        while (i1.hasNext() && i2.hasNext()) {
            int result = Integer.compare(ByteStringRef.toInt(((ByteIteratorBase) i1).nextByte()),
                    ByteStringRef.toInt(((ByteIteratorBase) i2).nextByte()));
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(((ByteStringRef) o1).size(), ((ByteStringRef) o2).size());
    }
}
