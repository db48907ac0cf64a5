/*
 * Gson type token that captures Map<String, Map<String, ArrayList<Integer>>> so nested JSON
 * deserializes with its full generic type.
 */
package com.calvotro.ibetter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public final class NestedIntListTypeToken extends TypeToken<Map<String, Map<String, ArrayList<Integer>>>> {
    public NestedIntListTypeToken() {
    }
}
