/*
 * Gson adapter that writes booleans as the numbers 1 and 0 and reads either form back.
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

public class BooleanTypeAdapter implements JsonSerializer, JsonDeserializer
{
    public Object deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
            throws JsonParseException
    {

        boolean isBoolean = false;

        try {
            // Numbers and numeric strings count as true only when equal to 1, so 1 and "1" give
            // true while 0 or 2 give false. A JSON true or false makes getAsInt throw and falls to
            // the boolean branch, and other text such as "yes" ends as false.
            isBoolean = paramJsonElement.getAsInt() == 1;
        } catch (Exception ignored) {
            if(paramJsonElement.getAsJsonPrimitive().isBoolean()){
                isBoolean = paramJsonElement.getAsBoolean();
            }
        }

        return isBoolean;
    }

    public JsonElement serialize(Object paramObject, Type paramType, JsonSerializationContext paramJsonSerializationContext)
    {
        Boolean paramBoolean = (Boolean) paramObject;
        // Null and false both become 0.
        int jValue = Boolean.TRUE.equals(paramBoolean) ? 1 : 0;
        return new JsonPrimitive(jValue);
    }
}
