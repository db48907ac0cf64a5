/*
 * Holds shared state only: a concurrent map from weak throwable keys to lists of throwables, and a
 * reference queue for those throwable references.
 */
package com.calvotro.ibetter;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptionCache {

    public final ConcurrentHashMap<WeakThrowableKey, List<Throwable>> throwablesByClass
            = new ConcurrentHashMap<WeakThrowableKey, List<Throwable>>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<Throwable>();

}
