/*
 * Singleton supplier of one SchemaFlagsImpl. Memoizing a fixed instance means every get returns
 * that same object, and initialize loads it and returns true.
 */
package com.calvotro.ibetter;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class SchemaHolder implements Supplier {

    public static SchemaHolder INSTANCE = new SchemaHolder();
    /**
     * The SchemaFlagsImpl is built when the holder is constructed, not at the first get.
     */
    public final Supplier<SchemaFlags> provider=Suppliers.memoize(Suppliers.ofInstance(new SchemaFlagsImpl()));

    public static boolean initialize() {
        ((SchemaFlagsImpl) INSTANCE.get()).load();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SchemaFlags get() {
        return provider.get();
    }
}
