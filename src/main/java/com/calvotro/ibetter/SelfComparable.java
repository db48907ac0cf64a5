/*
 * Comparable bound to its own type, so compareTo takes the implementing type.
 */
package com.calvotro.ibetter;

public interface SelfComparable<T extends SelfComparable<T>> extends Comparable<T> {}
