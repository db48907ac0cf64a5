/*
 * Exposes one ValueFactory, created in the constructor, through a Guava supplier. ofInstance
 * always yields that object and memoize caches it, so every get on the shared instance returns the
 * same object.
 */
package com.calvotro.ibetter;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class SingletonSupplier implements Supplier {

    public static SingletonSupplier instance = new SingletonSupplier();
    public final Supplier<SupplierValue> supplier;

    public SingletonSupplier() {
        ValueFactory factory = new ValueFactory();
        Supplier lazyProvider = Suppliers.ofInstance(factory);
        this.supplier = Suppliers.memoize(lazyProvider);
    }

    @Override
    public final Object get() {
        // ValueFactory must be a SupplierValue, or this cast throws ClassCastException.
        return (SupplierValue) this.supplier.get();
    }
}
