/*
 * Immutable log record. The constructor fails through Preconditions on an empty tag or name or a
 * null payload.
 */
package com.calvotro.ibetter;

import com.google.android.gms.common.internal.Preconditions;

public final class LogEntry
{
    public final String tag;
    public final String message;
    public final String name;
    public final long timestamp;
    public final Object payload;

    public LogEntry(String tag, String message, String name, long timestamp, Object payload) {
        super();
        Preconditions.checkNotEmpty(tag);
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotNull(payload);
        this.tag = tag;
        // message and timestamp are not checked, so message may be null or empty and timestamp may
        // be any long.
        this.message = message;
        this.name = name;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
