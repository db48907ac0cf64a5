/*
 * Iterable over an ObjectList. Each iterator() call creates a new ObjectIterator over the same
 * source.
 */
package com.calvotro.ibetter;

import java.util.Iterator;

public final class ChainedIterable extends BaseIterable {

    public final ObjectList source;

    public ChainedIterable(ObjectList source, ListOptions options) {
        super(source, (ListOptions) null);
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new ObjectIterator(source, null);
    }
}
