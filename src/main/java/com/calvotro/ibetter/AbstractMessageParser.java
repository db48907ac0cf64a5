/*
 * Marker class tied to a ProtoMessage type; loading it calls protobuf's empty extension registry
 * once and discards the result.
 */
package com.calvotro.ibetter;

import com.google.protobuf.ExtensionRegistryLite;

public class AbstractMessageParser<MessageType extends ProtoMessage> implements MessageTypeMarker<MessageType> {
    static {
        ExtensionRegistryLite.getEmptyRegistry();
    }
}
