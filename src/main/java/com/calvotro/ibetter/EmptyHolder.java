/*
 * Final class with no members; it has only the implicit default constructor.
 */
package com.calvotro.ibetter;

public final class EmptyHolder {
}
