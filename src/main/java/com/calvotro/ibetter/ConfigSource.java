package com.calvotro.ibetter;

/**
 * A source of flag values by key.
 */
public interface ConfigSource {
    Object getString(String key);
}
