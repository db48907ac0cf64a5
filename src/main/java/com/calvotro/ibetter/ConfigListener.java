package com.calvotro.ibetter;

/**
 * Told when a ConfigContentLoader's values were invalidated.
 */
public interface ConfigListener {
    void onChanged();
}
