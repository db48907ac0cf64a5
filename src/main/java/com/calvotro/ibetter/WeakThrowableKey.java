package com.calvotro.ibetter;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak key of the suppressed-exception table: equal only to a key of the same throwable
 * (identity), with the throwable's identity hash kept after it is collected.
 */
public final class WeakThrowableKey extends WeakReference<Throwable> {
    public final int hash;

    public WeakThrowableKey(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        if (this == other) {
            return true;
        }
        WeakThrowableKey key = (WeakThrowableKey) other;
        return hash == key.hash && get() == key.get();
    }
}
