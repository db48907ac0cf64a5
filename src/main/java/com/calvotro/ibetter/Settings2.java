package com.calvotro.ibetter;

/**
 * A set of analytics flags, handed out by SettingsProvider.
 */
public interface Settings2 {
}
