package com.calvotro.ibetter;

/**
 * Marker interface.
 */
public interface MarkerInterface5 {
}
