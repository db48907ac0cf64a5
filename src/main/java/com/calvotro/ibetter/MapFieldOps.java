package com.calvotro.ibetter;

import java.util.Map;

/**
 * How a message schema handles map fields: make, view, merge, freeze and size them.
 */
public interface MapFieldOps {
    Object newMutableMap(Object mapDefaultEntry);

    Map<?, ?> asMap(Object mapField);

    Map<?, ?> asReadOnlyMap(Object mapField);

    Object merge(Object destMap, Object srcMap);

    KeyValueHolder<?, ?> getMetadata(Object mapDefaultEntry);

    boolean isImmutable(Object mapField);

    Object makeImmutable(Object mapField);

    int computeSize(int fieldNumber, Object mapField, Object mapDefaultEntry);
}
