/*
 * Declares an interface that has no methods.
 */
package com.calvotro.ibetter;

public interface MarkerInterface2 {
}
