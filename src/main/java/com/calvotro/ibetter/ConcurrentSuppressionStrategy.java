/*
 * Records suppressed throwables per throwable in a shared cache keyed by weak references. Cleared
 * entries are purged from the reference queue on every call before the lookup. When no list
 * exists, a two-slot Vector is created and published with putIfAbsent. If two threads race, both
 * add to whichever list won, and Vector makes those adds synchronized.
 */
package com.calvotro.ibetter;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Vector;

public final class ConcurrentSuppressionStrategy extends SuppressionHandler
{
  public final SuppressedExceptionCache suppressions = new SuppressedExceptionCache();

  @Override
  public final void addSuppressed(Throwable throwable, Throwable suppressed)
  {
    // A throwable cannot suppress itself; this check runs even when suppressed is null.
    if (suppressed == throwable) {
      throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
    }
    if (suppressed != null)
    {
      SuppressedExceptionCache cache = suppressions;
      Reference reference;
      // drop entries whose throwables have been garbage collected
      while ((reference = cache.referenceQueue.poll()) != null) {
        cache.throwablesByClass.remove(reference);
      }
      // This key has no queue and is used only for the lookup. Only the stored key is registered
      // with the queue, so only stored keys come back for purging.
      WeakThrowableKey lookupKey = new WeakThrowableKey(throwable, null);
      List list = (List)cache.throwablesByClass.get(lookupKey);
      if (list == null)
      {
        list = new Vector(2);
        List existing = (List)cache.throwablesByClass.putIfAbsent(new WeakThrowableKey(throwable, cache.referenceQueue), list);
        // Another thread stored a list first; adding to that one keeps a single list per
        // throwable.
        if (existing != null) {
          list = existing;
        }
      }
      list.add(suppressed);
      return;
    }
    // Reached only when suppressed is null.
    throw new NullPointerException("The suppressed exception cannot be null.");
  }
}
