package com.calvotro.ibetter;

/**
 * Told when RemoveViewListener has taken its view out of the parent.
 */
public interface RemoveCallback {
    void onRemoved();
}
