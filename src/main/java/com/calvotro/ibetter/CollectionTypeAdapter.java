/*
 * Converts a_2 array objects into Java collections, and collections back into lists. deserialize
 * picks a concrete collection for the requested type, then reads each array element through
 * JsonTypeReader, using the first generic argument as the element type. convert passes each
 * element of any Iterable through JsonConverter. supports accepts every Collection subtype.
 */
package com.calvotro.ibetter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public final class CollectionTypeAdapter implements JsonValueDeserializer, ObjectConverter {
    @Override
    public final boolean supports(Class<?> cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    /**
     * Returns null, not an exception, when obj is not exactly of class a_2; a subclass also fails
     * this equals test.
     */
    @Override
    public final Object deserialize(Object obj, Type type) {
        if (!obj.getClass().equals(org.json.alipay.a_2.class)) {
            return null;
        }

        Class rawClass = AppUtils.getRawClass(type);
        Collection collection;
        // The order of tests matters, because each one asks whether the declared type can hold the
        // candidate. A declared Collection or Set gets a HashSet. A SortedSet skips both hash sets
        // and gets a TreeSet. A List gets an ArrayList.
        if (rawClass == AbstractCollection.class) {
            collection = new ArrayList();
        } else if (rawClass.isAssignableFrom(HashSet.class)) {
            collection = new HashSet();
        } else if (rawClass.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet();
        } else if (rawClass.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet();
        } else if (rawClass.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList();
        } else if (rawClass.isAssignableFrom(EnumSet.class)) {
            // EnumSet needs its element class up front, so a raw EnumSet type is rejected before
            // any element is read.
            Type type2 = Object.class;
            if (type instanceof ParameterizedType) {
                type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                throw new IllegalArgumentException("Does not support the implement for generics.");
            }
            collection = EnumSet.noneOf((Class) type2);
        } else {
            // Any other type needs a public no-argument constructor; a failure there surfaces as
            // IllegalArgumentException naming the class.
            try {
                collection = (Collection) rawClass.newInstance();
            } catch (Exception exception) {
                throw new IllegalArgumentException("create instane error, class " + rawClass.getName());
            }
        }
        // A raw collection type fails here even after the instance was built. Example:
        // List<Integer> gives an ArrayList whose elements are each read as Integer.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        Type type3 = ((ParameterizedType) type).getActualTypeArguments()[0];
        org.json.alipay.a_2 jSONArray = (org.json.alipay.a_2) obj;
        // Each element is converted on its own, so a set target drops elements that read as equal.
        for (int index = 0; index < jSONArray.a(); index++) {
            collection.add(JsonTypeReader.read(jSONArray.a(index), type3));
        }
        return collection;
    }

    @Override
    public final Object convert(Object obj) {
        // Sets and other collections all come back as an ArrayList in their iteration order.
        ArrayList arrayList = new ArrayList();
        for (Object item : (Iterable) obj) {
            arrayList.add(JsonConverter.toJsonCompatible(item));
        }
        return arrayList;
    }
}
