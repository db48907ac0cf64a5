package com.calvotro.ibetter;

import com.google.common.base.Suppliers;

public final class SettingsProvider implements Provider {
    /**
     * The instance is built at class load. get casts the memoized provider's result to Settings2.
     */
    public static SettingsProvider instance = new SettingsProvider();
    public final Provider<Settings2> provider;

    @Override
    public final Object get() {
        return (Settings2) this.provider.get();
    }

    /**
     * The factory is wrapped in LazyProvider and then AdLogger.memoize before any get.
     */
    public SettingsProvider() {
        SettingsFactory settings = new SettingsFactory();
        LazyProvider lazyProvider = new LazyProvider<>(settings);
        provider = Suppliers.memoize(lazyProvider);
    }
}
