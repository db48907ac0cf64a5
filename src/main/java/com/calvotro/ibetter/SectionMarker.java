/*
 * Marker whose offset is read from the source at cursor.length + i * cursor.limit + 44 into an
 * 8-byte buffer, big-endian when cursor.atEnd is set and little-endian otherwise.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionMarker extends FileStructure.Marker {

    public SectionMarker(ByteSource src, FileStructure.Cursor2 cursor, int i) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(cursor.atEnd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        offset = src.readAt(buf, cursor.length + i * cursor.limit + 44L);
    }
}
