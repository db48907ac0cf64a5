/*
 * Holds one process-wide ConfigFactory behind a memoizing Guava supplier. get returns that same
 * object cast to ConfigValue, and initialize calls load on it and always returns true.
 */
package com.calvotro.ibetter;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class ConfigProvider implements Supplier {
    public static ConfigProvider instance = new ConfigProvider();
    public final Supplier<ConfigValue> provider;
    public static boolean initialize(){
        ((ConfigFactory) instance.get()).load();
        return true;
    }
    @Override
    public final Object get() {
        return (ConfigValue)this.provider.get();
    }

    public ConfigProvider() {
        ConfigFactory configFactory = new ConfigFactory();
        // The factory is already built at this point, so memoize adds caching but no deferral.
        Supplier lazyProvider = Suppliers.ofInstance(configFactory);
        provider = Suppliers.memoize(lazyProvider);
    }
}
