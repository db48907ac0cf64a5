// Part of the JVM stand-in for Realm Java (realm-android 10.x), whose native core loads only on
// Android devices. Not a Realm class: it holds the objects of one realm file in memory, one table
// per model class keyed by the @PrimaryKey field, and writes them as JSON to that file at each
// commit. The stored instances are the managed objects: a change made to one inside a transaction
// is kept, and an instance removed from its table is no longer valid.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class ObjectStore {
    private static final Map<String, ObjectStore> STORES = new HashMap<>();
    private static final Map<Object, ObjectStore> OWNERS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Class<?>, Schema> SCHEMAS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    final File file;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new LinkedHashMap<>();
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> savedTables;
    private Map<RealmModel, Object[]> savedValues;

    private ObjectStore(File file) {
        this.file = file;
    }

    static ObjectStore forConfiguration(RealmConfiguration configuration) {
        synchronized (STORES) {
            ObjectStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new ObjectStore(new File(configuration.getPath()));
                store.load();
                STORES.put(configuration.getPath(), store);
            }
            return store;
        }
    }

    static boolean delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            STORES.remove(configuration.getPath());
            File file = new File(configuration.getPath());
            return !file.exists() || file.delete();
        }
    }

    /** The store that manages this object, or null for an object never stored. */
    static ObjectStore ownerOf(Object object) {
        return object == null ? null : OWNERS.get(object);
    }

    // ---- schema ----

    static final class Schema {
        final Class<?> type;
        final Field primaryKey;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        final List<Field> links = new ArrayList<>();

        Schema(Class<?> type) {
            this.type = type;
            Field key = null;
            for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || byName.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                    byName.put(f.getName(), f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        key = f;
                    }
                    if (RealmModel.class.isAssignableFrom(f.getType()) || RealmList.class.isAssignableFrom(f.getType())) {
                        links.add(f);
                    }
                }
            }
            this.primaryKey = key;
        }

        Field field(String name) {
            Field f = byName.get(name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
            }
            return f;
        }

        Object keyOf(Object object) {
            return primaryKey == null ? new IdentityKey(object) : get(primaryKey, object);
        }
    }

    static Schema schemaOf(Class<?> type) {
        return SCHEMAS.computeIfAbsent(type, Schema::new);
    }

    private static final class IdentityKey {
        final Object object;

        IdentityKey(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IdentityKey && ((IdentityKey) o).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + f.getName(), e);
        }
    }

    static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + f.getName(), e);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + type.getName(), e);
        }
    }

    // ---- reading ----

    private LinkedHashMap<Object, RealmModel> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    /** A snapshot of the objects of one class, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> type) {
        LinkedHashMap<Object, RealmModel> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<E>) table.values());
    }

    synchronized boolean contains(Object object) {
        if (!(object instanceof RealmModel) || OWNERS.get(object) != this) return false;
        LinkedHashMap<Object, RealmModel> table = tables.get(object.getClass());
        if (table == null) return false;
        if (table.get(schemaOf(object.getClass()).keyOf(object)) == object) return true;
        // its key was changed in this transaction (the table is keyed again at commit)
        for (RealmModel stored : table.values()) {
            if (stored == object) return true;
        }
        return false;
    }

    synchronized boolean isEmpty() {
        for (LinkedHashMap<Object, RealmModel> table : tables.values()) {
            if (!table.isEmpty()) return false;
        }
        return true;
    }

    // ---- writing (the caller holds writeLock) ----

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Stores a copy of the object (or updates the stored object with its key) and returns the stored one. */
    synchronized <E> E copyToStore(E object, boolean update, IdentityHashMap<Object, Object> done) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (contains(object)) return object;
        Object copied = done.get(object);
        if (copied != null) return (E) copied;
        Schema schema = schemaOf(object.getClass());
        Object key = schema.primaryKey == null ? null : schema.keyOf(object);
        LinkedHashMap<Object, RealmModel> table = table(object.getClass());
        RealmModel target = schema.primaryKey == null ? null : table.get(key);
        if (target != null && !update) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key);
        }
        if (target == null) {
            target = (RealmModel) newInstance(object.getClass());
        }
        done.put(object, target);
        for (Field f : schema.fields) {
            Object value = toStored(get(f, object), update, done);
            Object current = get(f, target);
            if (value instanceof RealmList && current instanceof RealmList && contains(target)) {
                // a stored object keeps its list object, as a managed RealmList stays the same list
                @SuppressWarnings("unchecked")
                RealmList<Object> list = (RealmList<Object>) current;
                list.clear();
                list.addAll((RealmList<?>) value);
            } else {
                set(f, target, value);
            }
        }
        table.put(schema.keyOf(target), target);
        OWNERS.put(target, this);
        return (E) target;
    }

    private Object toStored(Object value, boolean update, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyToStore(value, true, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(element instanceof RealmModel ? copyToStore(element, true, done) : element);
            }
            return list;
        }
        return value;
    }

    synchronized void remove(Object object) {
        removeAll(Collections.singletonList(object));
    }

    synchronized boolean removeAll(java.util.Collection<?> objects) {
        checkInTransaction();
        java.util.Set<Object> removed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            if (!contains(object)) continue;
            LinkedHashMap<Object, RealmModel> table = tables.get(object.getClass());
            Object key = schemaOf(object.getClass()).keyOf(object);
            if (table.get(key) == object) {
                table.remove(key);
            } else {
                table.values().removeIf(stored -> stored == object);
            }
            removed.add(object);
        }
        unlink(removed);
        return !removed.isEmpty();
    }

    synchronized void clear(Class<?> type) {
        checkInTransaction();
        LinkedHashMap<Object, RealmModel> table = tables.get(type);
        if (table == null) return;
        java.util.Set<Object> removed = Collections.newSetFromMap(new IdentityHashMap<>());
        removed.addAll(table.values());
        table.clear();
        unlink(removed);
    }

    synchronized void clearAll() {
        checkInTransaction();
        for (LinkedHashMap<Object, RealmModel> table : tables.values()) {
            table.clear();
        }
    }

    /** Removed objects leave the lists and links of the objects still stored, as links do in Realm. */
    private void unlink(java.util.Set<?> removed) {
        if (removed.isEmpty()) return;
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            List<Field> links = schemaOf(e.getKey()).links;
            if (links.isEmpty()) continue;
            for (RealmModel owner : e.getValue().values()) {
                for (Field f : links) {
                    Object value = get(f, owner);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(removed::contains);
                    } else if (value != null && removed.contains(value)) {
                        set(f, owner, null);
                    }
                }
            }
        }
    }

    // ---- detached copies ----

    @SuppressWarnings("unchecked")
    <E> E copyFromStore(E object, int depth, IdentityHashMap<Object, Object> done) {
        Object copied = done.get(object);
        if (copied != null) return (E) copied;
        Schema schema = schemaOf(object.getClass());
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : schema.fields) {
            Object value = get(f, object);
            if (value instanceof RealmModel) {
                value = depth > 0 ? copyFromStore(value, depth - 1, done) : null;
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    if (!(element instanceof RealmModel)) {
                        list.add(element);
                    } else if (depth > 0) {
                        list.add(copyFromStore(element, depth - 1, done));
                    }
                }
                value = depth > 0 || list.isEmpty() ? list : null;
            }
            set(f, copy, value);
        }
        return (E) copy;
    }

    // ---- transactions ----

    synchronized void begin() {
        savedTables = new LinkedHashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            List<Field> fields = schemaOf(e.getKey()).fields;
            for (RealmModel object : e.getValue().values()) {
                Object[] values = new Object[fields.size() * 2];
                for (int i = 0; i < fields.size(); i++) {
                    Object value = get(fields.get(i), object);
                    values[2 * i] = value;
                    values[2 * i + 1] = value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : null;
                }
                savedValues.put(object, values);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        if (savedTables == null) return;
        tables.clear();
        tables.putAll(savedTables);
        for (Map.Entry<RealmModel, Object[]> e : savedValues.entrySet()) {
            List<Field> fields = schemaOf(e.getKey().getClass()).fields;
            Object[] values = e.getValue();
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), e.getKey(), values[2 * i]);
                if (values[2 * i] instanceof RealmList) {
                    RealmList<Object> list = (RealmList<Object>) values[2 * i];
                    list.clear();
                    list.addAll((List<Object>) values[2 * i + 1]);
                }
            }
        }
        savedTables = null;
        savedValues = null;
    }

    synchronized void commit() {
        try {
            storeLinkedObjects();
            keyAgain();
        } catch (RuntimeException e) {
            rollback();
            throw e;
        }
        boolean changed = changedSinceBegin();
        savedTables = null;
        savedValues = null;
        if (changed) save();
    }

    /** Whether the transaction added, removed or changed anything (a read-only one writes no file). */
    private boolean changedSinceBegin() {
        if (savedTables == null) return true;
        int rows = 0;
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            LinkedHashMap<Object, RealmModel> before = savedTables.get(e.getKey());
            if (before == null ? !e.getValue().isEmpty() : !before.keySet().equals(e.getValue().keySet())) return true;
            List<Field> fields = schemaOf(e.getKey()).fields;
            for (RealmModel object : e.getValue().values()) {
                Object[] values = savedValues.get(object);
                if (values == null) return true;
                rows++;
                for (int i = 0; i < fields.size(); i++) {
                    Object value = get(fields.get(i), object);
                    if (value instanceof RealmList) {
                        if (value != values[2 * i] || !sameElements((RealmList<?>) value, (List<?>) values[2 * i + 1])) return true;
                    } else if (!java.util.Objects.deepEquals(value, values[2 * i])) {
                        return true;
                    }
                }
            }
        }
        return rows != savedValues.size();
    }

    private static boolean sameElements(List<?> a, List<?> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) return false;
        }
        return true;
    }

    /** Objects put into a stored object's list or link during the transaction are stored too, as Realm does. */
    private void storeLinkedObjects() {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<RealmModel> owners = new ArrayList<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            if (!schemaOf(e.getKey()).links.isEmpty()) owners.addAll(e.getValue().values());
        }
        for (RealmModel owner : owners) {
            for (Field f : schemaOf(owner.getClass()).links) {
                Object value = get(f, owner);
                if (value instanceof RealmModel && !contains(value)) {
                    set(f, owner, copyToStore(value, true, done));
                } else if (value instanceof RealmList) {
                    @SuppressWarnings("unchecked")
                    RealmList<Object> list = (RealmList<Object>) value;
                    for (int i = 0; i < list.size(); i++) {
                        Object element = list.get(i);
                        if (element instanceof RealmModel && !contains(element)) {
                            list.set(i, copyToStore(element, true, done));
                        }
                    }
                }
            }
        }
    }

    /** A stored object whose primary key was changed is filed under the new key (Realm refuses the change). */
    private void keyAgain() {
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            Schema schema = schemaOf(e.getKey());
            if (schema.primaryKey == null) continue;
            boolean changed = false;
            for (Map.Entry<Object, RealmModel> row : e.getValue().entrySet()) {
                if (!java.util.Objects.equals(row.getKey(), schema.keyOf(row.getValue()))) {
                    changed = true;
                    break;
                }
            }
            if (!changed) continue;
            LinkedHashMap<Object, RealmModel> rekeyed = new LinkedHashMap<>();
            for (RealmModel object : e.getValue().values()) {
                Object key = schema.keyOf(object);
                if (rekeyed.put(key, object) != null) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key);
                }
            }
            e.setValue(rekeyed);
        }
    }

    // ---- the file ----

    private void save() {
        JsonObject tablesJson = new JsonObject();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> e : tables.entrySet()) {
            Schema schema = schemaOf(e.getKey());
            JsonArray rows = new JsonArray();
            for (RealmModel object : e.getValue().values()) {
                JsonObject row = new JsonObject();
                for (Field f : schema.fields) {
                    row.add(f.getName(), toJson(get(f, object)));
                }
                rows.add(row);
            }
            tablesJson.add(e.getKey().getName(), rows);
        }
        JsonObject root = new JsonObject();
        root.add("tables", tablesJson);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        File temp = new File(file.getPath() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            GSON.toJson(root, out);
        } catch (IOException e) {
            throw new RealmException("Could not write " + file, e);
        }
        if (!temp.renameTo(file)) {
            throw new RealmException("Could not replace " + file);
        }
    }

    private static JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof RealmModel) {
            return GSON.toJsonTree(schemaOf(value.getClass()).keyOf(value));
        }
        if (value instanceof RealmList) {
            JsonArray array = new JsonArray();
            for (Object element : (RealmList<?>) value) {
                array.add(toJson(element));
            }
            return array;
        }
        return GSON.toJsonTree(value);
    }

    private void load() {
        if (!file.exists()) return;
        JsonObject root;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new RealmException("Could not read " + file, e);
        }
        List<Runnable> links = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("tables").entrySet()) {
            Class<?> type;
            try {
                type = Class.forName(e.getKey(), false, ObjectStore.class.getClassLoader());
            } catch (ClassNotFoundException unknown) {
                continue;
            }
            Schema schema = schemaOf(type);
            LinkedHashMap<Object, RealmModel> table = table(type);
            for (JsonElement rowElement : e.getValue().getAsJsonArray()) {
                JsonObject row = rowElement.getAsJsonObject();
                RealmModel object = (RealmModel) newInstance(type);
                for (Field f : schema.fields) {
                    JsonElement value = row.get(f.getName());
                    if (value == null) continue;
                    Class<?> target = linkTarget(f);
                    if (target != null) {
                        links.add(() -> set(f, object, fromJsonLink(f, target, value)));
                    } else {
                        set(f, object, value.isJsonNull() && f.getType().isPrimitive() ? get(f, object) : GSON.fromJson(value, f.getGenericType()));
                    }
                }
                table.put(schema.keyOf(object), object);
                OWNERS.put(object, this);
            }
        }
        for (Runnable link : links) {
            link.run();
        }
    }

    /** The model class a field links to (itself or through a RealmList), or null. */
    private static Class<?> linkTarget(Field f) {
        if (RealmModel.class.isAssignableFrom(f.getType())) return f.getType();
        if (RealmList.class.isAssignableFrom(f.getType()) && f.getGenericType() instanceof ParameterizedType) {
            Type element = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            if (element instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) element)) {
                return (Class<?>) element;
            }
        }
        return null;
    }

    private Object fromJsonLink(Field f, Class<?> target, JsonElement value) {
        if (value.isJsonNull()) return null;
        Schema schema = schemaOf(target);
        LinkedHashMap<Object, RealmModel> table = table(target);
        if (!(value.isJsonArray())) {
            return table.get(GSON.fromJson(value, schema.primaryKey.getType()));
        }
        RealmList<Object> list = new RealmList<>();
        for (JsonElement key : value.getAsJsonArray()) {
            Object element = table.get(GSON.fromJson(key, schema.primaryKey.getType()));
            if (element != null) list.add(element);
        }
        return list;
    }
}
