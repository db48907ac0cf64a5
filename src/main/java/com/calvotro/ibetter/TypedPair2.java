/*
 * Declares a generic class over two type parameters with no members.
 */
package com.calvotro.ibetter;

public final class TypedPair2<K, V> {
}
