package com.calvotro.ibetter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A json boolean deserializer: 1 reads as true, otherwise a json boolean is taken as it is.
 */
public class BooleanDeserializer implements JsonDeserializer {
	public BooleanDeserializer(final BaseCloudSyncHelper cloudSyncHelper) {
	}

	@Override
	public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
			throws JsonParseException {
		boolean b;
		try {
			// Numbers and numeric strings go through getAsInt, so 1 and "1" give true, and 0 or 2
			// give false.
			b = json.getAsInt() == 1;
		} catch (Exception e) {
			// A json boolean makes getAsInt throw and is then read directly. Any other primitive
			// gives false.
			if (json.getAsJsonPrimitive().isBoolean()) {
				b = json.getAsBoolean();
			} else {
				b = false;
			}
		}
		return b;
	}
}
