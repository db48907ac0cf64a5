/*
 * Memberless interface, so any class can implement it without code.
 */
package com.calvotro.ibetter;

public interface Marker2 {
}
