/*
 * Builds its component from the AnalyticsConfig, Context and TimeSource fetched from the
 * container, through the single FACTORY instance.
 */
package com.calvotro.ibetter;

import android.content.Context;

public final class ComponentFactory implements ComponentRegistrar
{
    public static final ComponentRegistrar FACTORY;

    static {
        FACTORY = new ComponentFactory();
    }

    @Override
    public final Object create(ComponentContainer container) {
        return ComponentBuilder.build(container.get(AnalyticsConfig.class), container.get(Context.class), container.get(TimeSource.class));
    }
}
