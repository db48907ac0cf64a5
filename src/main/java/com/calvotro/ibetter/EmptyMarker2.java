/*
 * Interface with no members, so implementing it adds no methods or state.
 */
package com.calvotro.ibetter;

public interface EmptyMarker2 {
}
