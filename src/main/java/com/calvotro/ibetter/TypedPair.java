/*
 * A generic interface with two type parameters and no members.
 */
package com.calvotro.ibetter;

public interface TypedPair<T, V> {
}
