/*
 * Turns an object into a JSON string in two steps. toJsonCompatible runs the object through the
 * registered converters to get a simple value, a collection or a map. toJson then serializes that
 * shape with the matching JSON class. Null gives null from both methods. An object that no
 * converter handles, or a converted result of any other shape, raises IllegalArgumentException.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonConverter {
    /**
     * Public and mutable, so converters added after class loading join the end of the chain, after
     * JavaBeanConverter.
     */
    public static List<ObjectConverter> converters = new ArrayList<>();

    // Converters are tried in this order; the first non-null result wins.
    static {
        converters.add(new SimpleClassConverter());
        converters.add(new DateConverter());
        converters.add(new EnumConverter());
        converters.add(new CollectionConverter());
        converters.add(new MapConverter());
        converters.add(new ArrayConverter());
        converters.add(new JavaBeanConverter());
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        Object jsonCompatibleObject = toJsonCompatible(obj);
        if (AppUtils.isSimpleType(jsonCompatibleObject.getClass())) {
            return org.json.alipay.b_2.c(jsonCompatibleObject.toString());
        } else if (Collection.class.isAssignableFrom(jsonCompatibleObject.getClass())) {
            return new org.json.alipay.a_2((List) jsonCompatibleObject).toString();
        } else if (Map.class.isAssignableFrom(jsonCompatibleObject.getClass())) {
            return new org.json.alipay.b_2((Map) jsonCompatibleObject).toString();
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + jsonCompatibleObject.getClass());
        }
    }

    public static Object toJsonCompatible(Object obj) {
        if (obj == null) {
            return null;
        }
        Object converted = null;
        // A converter that supports the class but returns null does not end the search; the next
        // supporting converter gets a turn.
        for (ObjectConverter converter : converters) {
            if (converter.supports(obj.getClass())) {
                converted = converter.convert(obj);
                if (converted != null) {
                    break;
                }
            }
        }
        if (converted != null) {
            return converted;
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
        }
    }
}
