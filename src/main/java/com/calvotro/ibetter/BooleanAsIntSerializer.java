/*
 * Gson serializer that first turns an object into a JSON tree with the supplied Gson, then
 * rewrites each property whose field carries BooleanAsInt from a boolean into 1 or 0. Fields are
 * looked up on the configured class, not on the runtime type of the object.
 */
package com.calvotro.ibetter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class BooleanAsIntSerializer implements JsonSerializer<Object> {
    public final Gson mGson;
    public final Class annotatedClass;
    public BooleanAsIntSerializer(UserSession userSession, Gson gson, Class annotatedClass) {
        this.mGson = gson;
        this.annotatedClass = annotatedClass;

    }
    @Override
    public JsonElement serialize(Object t, Type type, JsonSerializationContext context) {
        // The cast means the value must serialize to a JSON object, not to a primitive or an
        // array.
        final JsonObject jsonObject = (JsonObject) mGson.toJsonTree(t);
        final Field[] declaredFields = annotatedClass.getDeclaredFields();
        for (Field f : declaredFields) {
            final boolean annotationPresent = f.getAnnotation(BooleanAsInt.class) != null;
            if (!annotationPresent) continue;
            final SerializedName serializedName = f.getAnnotation(SerializedName.class);
            String fieldName = f.getName();
            // The JSON key follows SerializedName when present, so a field annotated with the name
            // is_done is rewritten under is_done rather than under its Java name.
            if (serializedName != null) {
                fieldName = serializedName.value();
            }
            // Replace the boolean value with 1 or 0
            final boolean asBoolean = jsonObject.get(fieldName).getAsBoolean();
            jsonObject.remove(fieldName);
            jsonObject.addProperty(fieldName, asBoolean ? 1 : 0);

        }
        return jsonObject;
    }
}
