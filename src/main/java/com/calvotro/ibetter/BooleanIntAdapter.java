/*
 * Gson adapter that writes a Boolean as the number 1 or 0 and reads a number, numeric text or
 * boolean back into a Boolean.
 */
package com.calvotro.ibetter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

// Maps booleans to 1/0 in JSON; also accepts plain JSON booleans when reading.
public class BooleanIntAdapter implements JsonSerializer, JsonDeserializer {
    @Override // com.google.gson.JsonDeserializer
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        try {
            return element.getAsInt() == 1;
        } catch (Exception unused) {
            boolean isBoolean = element.getAsJsonPrimitive().isBoolean();
            if (isBoolean) {
                return Boolean.valueOf(element.getAsBoolean());
            }
            return Boolean.valueOf(false);
        }
    }

    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
        Boolean value = (Boolean) object;
        // A null Boolean is written as 0.
        boolean equals = Boolean.TRUE.equals(value);
        int i = 1;
        if (!equals) {
            i = 0;
        }
        return new JsonPrimitive(Integer.valueOf(i));
    }
}
