/*
 * Declares no members; MessageType only gives implementing types a type parameter.
 */
package com.calvotro.ibetter;

public interface MessageTypeMarker<MessageType> {
}
