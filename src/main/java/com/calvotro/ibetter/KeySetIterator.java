/*
 * Iterates the keys of the bundle held by a BundleWrapper. The key set's iterator is taken once,
 * at construction.
 */
package com.calvotro.ibetter;

import java.util.Iterator;

public final class KeySetIterator implements Iterator {
    public final BundleWrapper map;
    public Iterator<String> keyIterator;

    public KeySetIterator(BundleWrapper map) {
        this.map = map;
        this.keyIterator = BundleWrapper.getBundle(this.map).keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keyIterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.keyIterator.next();
    }

    @Override
    public final void remove() {
        // Removal always throws, so keys can only be read through this iterator.
        throw new UnsupportedOperationException("Remove not supported");
    }
}
