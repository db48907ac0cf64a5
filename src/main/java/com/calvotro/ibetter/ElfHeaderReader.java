/*
 * Reads the fixed fields of a 64-bit ELF file header from a ByteSource into the inherited
 * ChunkIndex.Cursor2 fields. It then acts as a factory for extent, summary and marker readers,
 * passing each one the same source and this header.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeaderReader extends ChunkIndex.Cursor2 {
    public final ByteSource source;

    /**
     * The flag picks the byte order used to decode every header field, so it must match the file's
     * data encoding.
     */
    public ElfHeaderReader(boolean big, ByteSource source) throws IOException {//文件头解析
        this.atEnd = big;
        this.source = source;

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(this.atEnd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        source.read(buffer, 16, 2);//查询0x10,类型
        buffer.getShort();
        source.read(buffer, 32, 8);//查询0x20,e_phoff
        this.position = buffer.getLong();
        source.read(buffer, 40, 8);//查询0x28,e_shoff
        this.length = buffer.getLong();
        source.read(buffer, 54, 2);//查询0x36,e_phentsize
        // Masking with 0xFFFF reads the 16-bit field as unsigned, so a stored 0xFFFF gives 65535
        // instead of -1.
        this.depth = (buffer.getShort() & 0xFFFF);
        source.read(buffer, 56, 2);//查询0x38,e_phnum
        this.entryCount = (buffer.getShort() & 0xFFFF);
        source.read(buffer, 58, 2);//查询0x3A,e_shentsize
        this.limit = (buffer.getShort() & 0xFFFF);
        source.read(buffer, 60, 2);//查询0x3C,e_shnum
        buffer.getShort();
        source.read(buffer, 62, 2);//查询0x3E,e_shstrndx
        buffer.getShort();
    }

    /**
     * Each factory hands the new reader this header together with the shared source, so the reader
     * can use the offsets, entry sizes and counts read above.
     */
    @Override
    public ChunkIndex.Extent extentAt(long selectedFrequency, int pinPosition) throws IOException {
        return new ElfExtent(source, this, selectedFrequency, pinPosition);
    }

    @Override
    public ChunkIndex.Summary summaryAt(long selectedFrequency) throws IOException {
        return new ElfSummary(source, this, selectedFrequency);
    }

    @Override
    public ChunkIndex.Marker markerAt(int i) throws IOException {
        return new ElfMarker(source, this, i);
    }
}
