/*
 * Iterates a ReadOnlyStringList by delegating to an iterator over its backing list, taken once at
 * construction; removal is refused, so the list cannot be changed through it.
 */
package com.calvotro.ibetter;

import java.util.Iterator;

public final class LazyStringIterator implements Iterator {
    public final ReadOnlyStringList source;
    public Iterator<String> delegate;

    public LazyStringIterator(ReadOnlyStringList list) {
        this.source = list;
        this.delegate = ReadOnlyStringList.getBackingList(this.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final java.lang.Object next() {
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
