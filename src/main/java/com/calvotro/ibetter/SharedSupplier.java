package com.calvotro.ibetter;

import com.google.common.base.Suppliers;

public final class SharedSupplier implements Provider {
	/**
	 * Created when the class loads, so the supplier chain is built once for this shared instance.
	 */
	public static SharedSupplier instance = new SharedSupplier();

	public final Provider<MarkerInterface3> supplier;

	public SharedSupplier() {
		MarkerInterface3Factory providesSupplier = new MarkerInterface3Factory();
		LazyProvider lazyProvider = new LazyProvider<>(providesSupplier);
		supplier = Suppliers.memoize(lazyProvider);
	}

	@Override
	public final Object get() {
		return (MarkerInterface3) supplier.get();
	}
}
