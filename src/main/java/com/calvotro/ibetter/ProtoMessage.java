package com.calvotro.ibetter;

import java.io.IOException;

public interface ProtoMessage extends ProtoMessageBase {

    /**
     * Writes this message to out; I/O failures propagate to the caller.
     */
    public void writeTo(ProtoWriter out) throws IOException;

    public ByteStringRef getDescriptor();
    public FieldSet getSerializer();
    public ByteStringRef getParser();
    public int getCachedSize();
}
