/*
 * Iterable with no elements: each iterator it returns reports no next element from the start.
 */
package com.calvotro.ibetter;

import java.util.Iterator;
import java.util.Collections;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public final Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }
}
