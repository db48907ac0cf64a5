package com.calvotro.ibetter;

import com.google.common.base.Suppliers;

public final class ConfigProvider implements Provider {
    public static ConfigProvider instance = new ConfigProvider();
    public final Provider<ConfigValue> provider;
    /**
     * The provided object must be both a ConfigFactory and a ConfigValue, or one of the two casts
     * throws. This method always returns true.
     */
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
        LazyProvider lazyProvider = new LazyProvider<>(configFactory);
        provider = Suppliers.memoize(lazyProvider);
    }
}
