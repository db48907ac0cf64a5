package com.calvotro.ibetter;

import android.database.Cursor;
import androidx.collection.ArrayMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Reads all key/value rows of a ConfigContentLoader's Uri into a map.
 */
public final class ConfigCallable2 implements Callable<Map<String, String>> {
    public final ConfigContentLoader loader;

    public ConfigCallable2(ConfigContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public Map<String, String> call() {
        Cursor cursor = loader.resolver.query(loader.uri, ConfigContentLoader.columns, null, null, null);
        if (cursor == null) return Collections.emptyMap();
        try {
            int count = cursor.getCount();
            if (count == 0) return Collections.emptyMap();
            Map<String, String> map = count <= 256 ? new ArrayMap<>(count) : new HashMap<>(count, 1.0f);
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            cursor.close();
        }
    }
}
