/*
 * Protobuf-lite message contract: writeTo serializes into a CodedOutputStream and getCachedSize
 * reports an int, while the other accessors return ByteStrings or a builder.
 */
package com.calvotro.ibetter;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoMessage extends MessageLiteOrBuilder {

    public void writeTo(CodedOutputStream out) throws IOException;

    public ByteString getDescriptor();
    public MessageLite.Builder getSerializer();
    public ByteString getParser();
    public int getCachedSize();
}
