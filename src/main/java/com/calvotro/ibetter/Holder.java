/*
 * A final class with no members. It cannot be subclassed.
 */
package com.calvotro.ibetter;

public final class Holder {
}
