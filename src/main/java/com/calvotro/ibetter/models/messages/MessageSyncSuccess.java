package com.calvotro.ibetter.models.messages;

/**
 * Posted after a cloud sync round finished.
 */
public class MessageSyncSuccess {
}
