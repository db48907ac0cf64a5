/*
 * Declares an abstract cursor whose lookups return extents, summaries and markers by offset or
 * index, plus the plain field holders those lookups return.
 */
package com.calvotro.ibetter;

import java.io.IOException;

public interface ChunkIndex {
    /**
     * Every lookup may throw IOException; the public fields carry no checks and are kept up to
     * date by subclasses or callers.
     */
    public abstract class Cursor2 {
        public abstract Extent extentAt(long offset, int index) throws IOException;

        public abstract Summary summaryAt(long offset) throws IOException;

        public abstract Marker markerAt(int index) throws IOException;

        public long length;
        public int limit;
        public long position;
        public int depth;
        public boolean atEnd;
        public int entryCount;
    }

    public abstract class Extent {
        public long start;
        public long end;
    }

    public abstract class Marker {
        public long offset;
    }

    public abstract class Summary {
        public long count;
        public long sum;
        public long high;
        public long low;
    }
}
