package com.calvotro.ibetter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

// Sync payloads carry booleans as 1/0 and the reader also takes plain JSON booleans.
public class BooleanIntAdapterTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BooleanIntAdapter())
            .create();

    @Test
    public void booleansTravelAsOneAndZero() {
        assertEquals("1", gson.toJson(true, Boolean.class));
        assertEquals("0", gson.toJson(false, Boolean.class));
        assertEquals(true, gson.fromJson("1", Boolean.class));
        assertEquals(false, gson.fromJson("2", Boolean.class));
        assertEquals(true, gson.fromJson("\"1\"", Boolean.class));
        assertEquals(true, gson.fromJson("true", Boolean.class));
        assertEquals(false, gson.fromJson("\"yes\"", Boolean.class));
    }
}
