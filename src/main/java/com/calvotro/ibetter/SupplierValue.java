package com.calvotro.ibetter;

/**
 * A set of analytics flags, handed out by SingletonSupplier.
 */
public interface SupplierValue {
}
