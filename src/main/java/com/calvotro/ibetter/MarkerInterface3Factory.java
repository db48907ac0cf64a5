package com.calvotro.ibetter;

/**
 * The MarkerInterface3 flag set SharedSupplier memoizes.
 */
public final class MarkerInterface3Factory implements MarkerInterface3 {
}
