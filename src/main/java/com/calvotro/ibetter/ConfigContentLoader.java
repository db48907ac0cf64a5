/*
 * Reads key/value configuration rows from a content provider Uri and caches them as a map, with
 * one loader per Uri. getInstance creates and registers a loader under the class lock. getValues
 * fills the volatile cache lazily with double-checked locking on lock, and invalidate clears it,
 * bumps FlagCounters.version and notifies listeners. clearInstances unregisters every observer and
 * empties the registry, so later getInstance calls build fresh loaders.
 */
package com.calvotro.ibetter;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import androidx.collection.ArrayMap;

public final class ConfigContentLoader implements ConfigSource {
    public final Object lock = new Object();
    public final ContentObserver observer;
    public volatile Map<String, String> cache;
    public final ContentResolver resolver;
    public final List<ConfigListener> listeners = new ArrayList<>();
    public final Uri uri;

    public ConfigContentLoader(ContentResolver resolver, Uri uri) {
        this.observer = new ContentChangeObserver(this, null);
        this.resolver = resolver;
        this.uri = uri;
        // The false flag excludes descendant Uris, so only changes to this exact Uri are observed.
        resolver.registerContentObserver(uri, false, this.observer);
    }

    public static final String[] columns = new String[] { "key", "value" };
    public static final Map<Uri, ConfigContentLoader> instances = new ArrayMap<>();

    public static ConfigContentLoader getInstance(ContentResolver resolver, Uri uri) {
        synchronized (ConfigContentLoader.class) {
            ConfigContentLoader loader = instances.get(uri);
            if (loader == null) {
                // A SecurityException leaves loader null, which is returned without being cached,
                // so the next call for the same Uri tries again.
                try {
                    loader = new ConfigContentLoader(resolver, uri);
                    instances.put(uri, loader);
                } catch (SecurityException e) {}
            }
            return loader;
        }
    }
    @Override
    public Object getString(String key) {
        return  this.getValues().get(key);
    }

    public final Map<String, String> getValues() {
        Map<String, String> map = this.cache;
        if(map == null) {
            Object object = this.lock;
            synchronized(object) {
                map = this.cache;
                if(map==null) {
                    // Disk reads are allowed for this load only, and the previous policy is
                    // restored in finally even when the query fails.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        map = (Map<String, String>) AdLogger.call(new ConfigCallable2(this));
                    } catch(SecurityException | SQLiteException | IllegalStateException exception) {
                        Log.e("ConfigurationContentLoader",
                                "PhenotypeFlag unable to load ContentProvider, using default values");
                        // A failed load is cached as null, so the next call retries instead of
                        // keeping an empty result.
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    cache = map;
                }
            }
        }
        // Callers always get a map; after a failed load it is empty and getString returns null for
        // every key.
        return map != null ? map : Collections.<String, String>emptyMap();

    }

    public final void invalidate() {
        synchronized (this.lock) {
            this.cache = null;
            FlagCounters.version.incrementAndGet();
        }
        // Listeners are notified after the cache lock is released, under the instance monitor
        // instead.
        synchronized (this) {
            for (ConfigListener configListener : this.listeners) {
                configListener.onChanged();
            }
        }
    }

    public static synchronized void clearInstances() {
        for (ConfigContentLoader instances1:instances.values()) {
            instances1.resolver.unregisterContentObserver(instances1.observer);
        }
        instances.clear();
    }
}
