/*
 * Captures the full nested map type so Gson keeps its generic arguments at runtime.
 */
package com.calvotro.ibetter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public final class NestedMapTypeToken extends TypeToken<Map<String, Map<String, ArrayList<ArrayList<Integer>>>>> {
}
