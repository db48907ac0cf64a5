/*
 * Declares no members, so implementing it adds no methods.
 */
package com.calvotro.ibetter;

public interface Marker
{
}
