package com.calvotro.ibetter;

public class AbstractMessageParser<MessageType extends ProtoMessage> implements MessageTypeMarker<MessageType> {
    static {
        ExtensionCatalog.getDefault();
    }
}
