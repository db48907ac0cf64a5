/*
 * Declares an interface with no members, so it carries only a type.
 */
package com.calvotro.ibetter;

public interface EmptyMarker3 {
}
