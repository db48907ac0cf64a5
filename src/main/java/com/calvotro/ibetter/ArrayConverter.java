/*
 * Converts between Java arrays and a JSON array type in both directions. convert turns an Object[]
 * into a List whose elements have each passed through JsonEncoder.toJsonCompatible. toArray builds
 * an array of the requested component type from an org.json.alipay.a_2, decoding each element with
 * JsonDecoder.fromJson. supports limits this converter to array classes.
 */
package com.calvotro.ibetter;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayConverter implements ValueConverter, ObjectConverter {

    @Override
    public final Object convert(Object obj) {
        Object[] objArr = (Object[]) obj;
        List list = new ArrayList();
        for (Object json : objArr) {
            list.add(JsonEncoder.toJsonCompatible(json));
        }
        return list;
    }

    @Override
    public final Object toArray(Object obj, Type type) {
        // The class must match exactly, so subclasses are rejected as well; any other object
        // returns null rather than failing.
        if (!obj.getClass().equals(org.json.alipay.a_2.class))
            return null;
        org.json.alipay.a_2 jsonArray = (org.json.alipay.a_2) obj;
        // A generic array type such as T[] has no concrete Class, so it throws; otherwise type
        // must be a Class of an array.
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        Class componentType = ((Class) type).getComponentType();
        // The value from a() sets both the new array's length and the loop bound.
        int length = jsonArray.a();
        Object newInstance = Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            Object opt = jsonArray.a(i);
            Array.set(newInstance, i, JsonDecoder.fromJson(opt, componentType));
        }
        return newInstance;
    }

    @Override
    public final boolean supports(Class<?> cls) {
        return cls.isArray();
    }
}
