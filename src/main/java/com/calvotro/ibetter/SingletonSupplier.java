package com.calvotro.ibetter;

import com.google.common.base.Suppliers;

public final class SingletonSupplier implements ValueProvider {

    /**
     * Created eagerly when the class loads; shared by every caller.
     */
    public static SingletonSupplier instance = new SingletonSupplier();
    public final ValueProvider<SupplierValue> supplier;

    public SingletonSupplier() {
        ValueFactory factory = new ValueFactory();
        LazyProvider lazyProvider = new LazyProvider<>(factory);
        this.supplier = Suppliers.memoize(lazyProvider);
    }

    @Override
    public final Object get() {
        // Delegates to the wrapped provider and casts the result to SupplierValue.
        return (SupplierValue) this.supplier.get();
    }
}
