/*
 * An interface that declares no methods.
 */
package com.calvotro.ibetter;

public interface MarkerInterface3
{
}
