package com.calvotro.ibetter;

/**
 * The flag set SingletonSupplier memoizes; none of its flags is read in this tree.
 */
public final class ValueFactory implements SupplierValue {
}
