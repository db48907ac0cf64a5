package com.calvotro.ibetter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the invalidations of flag values, so cached flag reads know when to read again.
 */
public final class FlagCounters {
    public static final AtomicInteger version = new AtomicInteger();
}
