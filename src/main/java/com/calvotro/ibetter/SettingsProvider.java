/*
 * Holds one process-wide SettingsFactory behind a memoizing Guava supplier, and get returns that
 * same object cast to Settings2, so the factory must be a Settings2 or the cast fails.
 */
package com.calvotro.ibetter;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class SettingsProvider implements Supplier {
    public static SettingsProvider instance = new SettingsProvider();
    public final Supplier<Settings2> provider;

    @Override
    public final Object get() {
        return (Settings2) this.provider.get();
    }

    public SettingsProvider() {
        SettingsFactory settings = new SettingsFactory();
        Supplier lazyProvider = Suppliers.ofInstance(settings);
        provider = Suppliers.memoize(lazyProvider);
    }
}
