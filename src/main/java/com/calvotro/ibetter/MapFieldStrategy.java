/*
 * Adapts protobuf MapFieldLite instances to the MapFieldOps operations. These create empty mutable
 * maps, expose a map as a Map, merge one into another, and read or set immutability. Every method
 * casts its Object arguments to MapFieldLite, so other types fail with ClassCastException.
 */
package com.calvotro.ibetter;

import java.util.Iterator;
import java.util.Map;
import com.google.protobuf.MapFieldLite;

public final class MapFieldStrategy implements MapFieldOps {
	@Override
	public final Object newMutableMap(Object object) {
		// The argument is ignored; each call returns a new mutable copy of the shared empty map.
		return MapFieldLite.emptyMapField().mutableCopy();
	}

	@Override
	public final Map<?, ?> asMap(Object object) {
		return (MapFieldLite) object;
	}

	@Override
	public final Map<?, ?> asReadOnlyMap(Object object) {
		// Returns the same object as asMap; read-only behaviour depends on whether the map has
		// been made immutable.
		return (MapFieldLite) object;
	}

	@Override
	public final Object merge(Object object, Object object2) {
		MapFieldLite target = (MapFieldLite) object;
		MapFieldLite source = (MapFieldLite) object2;
		// An empty source returns the target unchanged, even if it is immutable.
		if (!source.isEmpty()) {
			// An immutable target is copied before merging, so the result may be a different
			// object. Callers must use the return value.
			if (!target.isMutable()) target = target.mutableCopy();
			target.mergeFrom(source);
		}
		return target;
	}

	@Override
	public final KeyValueHolder<?, ?> getMetadata(Object object) {
		TypedPair2 metadata = (TypedPair2) object;
		throw new NoSuchMethodError();
	}

	@Override
	public final boolean isImmutable(Object object) {
		return !((MapFieldLite) object).isMutable();
	}

	@Override
	public final Object makeImmutable(Object object) {
		((MapFieldLite) object).makeImmutable();
		return object;
	}

	@Override
	public final int computeSize(int i, Object mapValue, Object conf) {
		MapFieldLite map = (MapFieldLite) mapValue;
		TypedPair2 metadata = (TypedPair2) conf;
		// An empty map contributes 0 bytes.
		if (map.isEmpty()) {
			return 0;
		} else {
			Iterator iterator = map.entrySet().iterator();
			if (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				entry.getKey();
				entry.getValue();
				throw new NoSuchMethodError();
			} else {
				return 0;
			}
		}
	}
}
