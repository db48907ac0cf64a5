/*
 * Reads one summary entry's 32-bit words from a byte source, big-endian when the cursor is at its
 * end and little-endian otherwise.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordHeaderReader extends ChunkIndex.Summary {
	public RecordHeaderReader(ByteSource source, ChunkIndex.Cursor cursor, long index)
	        throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(cursor.atEnd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		// entries are fixed-size records starting at the cursor position
		long offset = cursor.position + index * cursor.depth;
		// With position 100, index 3 and depth 24 the entry starts at 172, so the words are read
		// at 172, 176, 180 and 192.
		this.low = source.readWord(buffer, offset);
		this.high = source.readWord(buffer, offset + 4);
		this.sum = source.readWord(buffer, offset + 8);
		this.count = source.readWord(buffer, offset + 20);
	}
}
