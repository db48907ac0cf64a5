/*
 * Guava supplier that always returns the single MarkerInterface3Factory built in its constructor,
 * cast to MarkerInterface3.
 */
package com.calvotro.ibetter;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class SharedSupplier implements Supplier {
	/**
	 * Shared instance, so callers can reuse one supplier.
	 */
	public static SharedSupplier instance = new SharedSupplier();

	public final Supplier<MarkerInterface3> supplier;

	public SharedSupplier() {
		MarkerInterface3Factory providesSupplier = new MarkerInterface3Factory();
		Supplier lazyProvider = Suppliers.ofInstance(providesSupplier);
		// The memoized supplier returns the same factory object on every call.
		supplier = Suppliers.memoize(lazyProvider);
	}

	@Override
	public final Object get() {
		return (MarkerInterface3) supplier.get();
	}
}
