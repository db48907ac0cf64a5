/*
 * Maps the RealmAchievement model onto a Realm table of seven columns: three string columns
 * (uniqueID, the primary key, plus scheduleId and token) and four integer columns (date, createAt,
 * timezone and value). The static block declares that expected schema, while
 * RealmAchievementColumnInfo records where each column sits in the schema actually loaded.
 * initialize() copies the realm, row, column info and flags from BaseRealm.objectContext, so that
 * context must be filled before a proxy is set up and cleared after, as copyOrUpdate does. Getters
 * and setters then read and write that row. copyOrUpdate brings an object into a realm, and
 * createDetachedCopy copies a row's values into a plain model object.
 */
package com.calvotro.ibetter;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmAchievementProxy extends com.calvotro.ibetter.models.RealmAchievement
    implements RealmObjectProxy, RealmAchievementProxyInterface {

    /**
     * Caches each field's column index, looked up by name, so the accessors never search by name;
     * maxColumnIndex is what copyOrUpdate hands to each OsObjectBuilder.
     */
    public static final class RealmAchievementColumnInfo extends ColumnInfo2 {
        public long maxColumnIndex;
        public long uniqueIDColIndex;
        public long scheduleIdColIndex;
        public long tokenColIndex;
        public long dateColIndex;
        public long createAtColIndex;
        public long timezoneColIndex;
        public long valueColIndex;

        public RealmAchievementColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 equals the number of addColumnDetails calls below and the column count given
            // to the builder in the static block; change them together when adding a field.
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealmAchievement");
            // Each index returned here is what the accessors use. Each field is registered with
            // the same string as both arguments, in the same order as the static block.
            this.uniqueIDColIndex = addColumnDetails("uniqueID", "uniqueID", objectSchemaInfo);
            this.scheduleIdColIndex = addColumnDetails("scheduleId", "scheduleId", objectSchemaInfo);
            this.tokenColIndex = addColumnDetails("token", "token", objectSchemaInfo);
            this.dateColIndex = addColumnDetails("date", "date", objectSchemaInfo);
            this.createAtColIndex = addColumnDetails("createAt", "createAt", objectSchemaInfo);
            this.timezoneColIndex = addColumnDetails("timezone", "timezone", objectSchemaInfo);
            this.valueColIndex = addColumnDetails("value", "value", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfo(ColumnInfo2 src, ColumnInfo2 dst) {
            final RealmAchievementColumnInfo srcInfo = (RealmAchievementColumnInfo) src;
            final RealmAchievementColumnInfo dstInfo = (RealmAchievementColumnInfo) dst;
            dstInfo.uniqueIDColIndex = srcInfo.uniqueIDColIndex;
            dstInfo.scheduleIdColIndex = srcInfo.scheduleIdColIndex;
            dstInfo.tokenColIndex = srcInfo.tokenColIndex;
            dstInfo.dateColIndex = srcInfo.dateColIndex;
            dstInfo.createAtColIndex = srcInfo.createAtColIndex;
            dstInfo.timezoneColIndex = srcInfo.timezoneColIndex;
            dstInfo.valueColIndex = srcInfo.valueColIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads. It describes the columns this model expects;
     * RealmAchievementColumnInfo reads the columns actually present.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Both fields stay null until initialize() runs, and every accessor uses them without a null
     * check.
     */
    public RealmAchievementColumnInfo columnInfo;
    public ProxyState<com.calvotro.ibetter.models.RealmAchievement> proxyState;

    static {
        // Column types here must agree with the accessors: strings for uniqueID, scheduleId and
        // token; integers for the rest, which the int getters narrow from long.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmAchievement", 7, 0);
        builder.a("uniqueID", RealmFieldType.STRING, true, true, false);
        builder.a("scheduleId", RealmFieldType.STRING, false, false, false);
        builder.a("token", RealmFieldType.STRING, false, false, false);
        builder.a("date", RealmFieldType.INTEGER, false, false, true);
        builder.a("createAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("timezone", RealmFieldType.INTEGER, false, false, true);
        builder.a("value", RealmFieldType.INTEGER, false, false, true);
        expectedObjectSchemaInfo = builder.a();
    }

    /**
     * proxyState must already be non-null when this body runs, so initialize() has to have run
     * first.
     */
    public RealmAchievementProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void initialize() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContextState context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmAchievementColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<com.calvotro.ibetter.models.RealmAchievement>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    public static RealmAchievementColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmAchievementColumnInfo(schemaInfo);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uniqueID() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.uniqueIDColIndex);
    }

    @Override
    public void realmSet$uniqueID(String value) {
        if (proxyState.underConstruction) {
            return;
        }
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'uniqueID' cannot be changed after object was created.");

    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$scheduleId() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.scheduleIdColIndex);
    }

    @Override
    public void realmSet$scheduleId(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().a(columnInfo.scheduleIdColIndex, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.scheduleIdColIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.scheduleIdColIndex);
        } else {
            proxyState.row.setString(columnInfo.scheduleIdColIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$token() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.tokenColIndex);
    }

    @Override
    public void realmSet$token(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().a(columnInfo.tokenColIndex, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.tokenColIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.tokenColIndex);
        } else {
            proxyState.row.setString(columnInfo.tokenColIndex, value);
        }
    }

    @Override
    public long realmGet$date() {
        proxyState.realm.checkIfValid();
        return (long) proxyState.row.getLong(columnInfo.dateColIndex);
    }

    @Override
    public void realmSet$date(long value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().a(columnInfo.dateColIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.dateColIndex, value);
    }

    @Override
    public long realmGet$createAt() {
        proxyState.realm.checkIfValid();
        return (long) proxyState.row.getLong(columnInfo.createAtColIndex);
    }

    @Override
    public void realmSet$createAt(long value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().a(columnInfo.createAtColIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.createAtColIndex, value);
    }

    @Override
    public int realmGet$timezone() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.timezoneColIndex);
    }

    @Override
    public void realmSet$timezone(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().a(columnInfo.timezoneColIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.timezoneColIndex, value);
    }

    @Override
    public int realmGet$value() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.valueColIndex);
    }

    @Override
    public void realmSet$value(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().a(columnInfo.valueColIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.valueColIndex, value);
    }

    /**
     * Returns a managed RealmAchievement for object in realm. An already-managed object from
     * another thread is rejected, one on the same realm path is returned unchanged, and one
     * already in cache is returned from the cache. With update true, the primary key is looked up:
     * a found row gets a proxy, and all seven values are written over it. A result of -1 means no
     * row was found, so the code falls through and inserts a new row wrapped in a new proxy. Each
     * new proxy is cached under its source object.
     */
    public static com.calvotro.ibetter.models.RealmAchievement copyOrUpdate(Realm realm, RealmAchievementColumnInfo columnInfo, com.calvotro.ibetter.models.RealmAchievement object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<RealmObjectSet> excludeFields) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.getProxyState().realm;
            if (otherRealm != null) {
                // The thread check comes before the path check, so an object from another thread
                // is refused even when it uses the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        BaseRealm.ObjectContextState objectContextState = BaseRealm.objectContext.get();
        // cache maps source objects to proxies already made during this copy, so an object reached
        // twice yields one proxy.
        RealmObjectProxy realmObject = cache.get(object);
        if (realmObject != null) {
            return (com.calvotro.ibetter.models.RealmAchievement) realmObject;
        } else {
            com.calvotro.ibetter.models.RealmAchievement realmObject2 = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.schema.getTable(com.calvotro.ibetter.models.RealmAchievement.class);
                long pkColumnIndex = columnInfo.uniqueIDColIndex;
                String value = object.realmGet$uniqueID();
                long rowIndex;
                // A null key is looked up with the one-argument form and a non-null key with the
                // two-argument form; -1L from either means no row matched.
                if (value == null) {
                    rowIndex = table.a(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // The context is filled only around the constructor, since initialize() reads
                    // these fields from it. The finally block clears it even if construction
                    // throws, so the next proxy cannot pick up this row.
                    try {
                        UncheckedRow row = table.f(rowIndex);
                        List<String> emptyFields = Collections.emptyList();
                        objectContextState.realm = realm;
                        objectContextState.row = row;
                        objectContextState.columnInfo = columnInfo;
                        // With acceptDefaultValue false, any setter called while the proxy is
                        // under construction returns without writing, so the found row is left as
                        // it was until the builder below writes to it.
                        objectContextState.acceptDefaultValue = false;
                        objectContextState.excludeFields = emptyFields;
                        realmObject2 = new RealmAchievementProxy();
                        cache.put(object, (RealmObjectProxy) realmObject2);
                    } finally {
                        objectContextState.clear();
                    }
                }
            }
            if (canUpdate) {
                // A row with this primary key exists: overwrite its values
                Table table = realm.schema.getTable(com.calvotro.ibetter.models.RealmAchievement.class);
                // All seven values, the key included, are read from the source object.
                // excludeFields is passed to the builder unchanged.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, excludeFields);
                builder.a(columnInfo.uniqueIDColIndex, object.realmGet$uniqueID());
                builder.a(columnInfo.scheduleIdColIndex, object.realmGet$scheduleId());
                builder.a(columnInfo.tokenColIndex, object.realmGet$token());
                // date and createAt are boxed as Long, and timezone and value as Integer, matching
                // the getters' return types.
                builder.a(columnInfo.dateColIndex, Long.valueOf(object.realmGet$date()));
                builder.a(columnInfo.createAtColIndex, Long.valueOf(object.realmGet$createAt()));
                builder.a(columnInfo.timezoneColIndex, Integer.valueOf(object.realmGet$timezone()));
                builder.a(columnInfo.valueColIndex, Integer.valueOf(object.realmGet$value()));
                // This branch ends with b() and uses no returned row, because realmObject2 already
                // wraps the found row. The insert branch uses a() and wraps the row it returns.
                builder.b();
            } else {
                RealmObjectProxy cachedObject = cache.get(object);
                if (cachedObject != null) {
                    realmObject2 = (com.calvotro.ibetter.models.RealmAchievement) cachedObject;
                } else {
                    Table table = realm.schema.getTable(com.calvotro.ibetter.models.RealmAchievement.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, excludeFields);
                    builder.a(columnInfo.uniqueIDColIndex, object.realmGet$uniqueID());
                    builder.a(columnInfo.scheduleIdColIndex, object.realmGet$scheduleId());
                    builder.a(columnInfo.tokenColIndex, object.realmGet$token());
                    builder.a(columnInfo.dateColIndex, Long.valueOf(object.realmGet$date()));
                    builder.a(columnInfo.createAtColIndex, Long.valueOf(object.realmGet$createAt()));
                    builder.a(columnInfo.timezoneColIndex, Integer.valueOf(object.realmGet$timezone()));
                    builder.a(columnInfo.valueColIndex, Integer.valueOf(object.realmGet$value()));
                    // This row is what the new proxy wraps. Unlike the update branch, the column
                    // info is taken from the realm's schema after checkIndices, not from the
                    // columnInfo argument.
                    UncheckedRow row = builder.a();
                    BaseRealm.ObjectContextState newObjectContext = BaseRealm.objectContext.get();
                    RealmSchema schema = realm.getSchema();
                    schema.checkIndices();
                    ColumnInfo2 newColumnInfo = schema.columnIndices.getColumnInfo(com.calvotro.ibetter.models.RealmAchievement.class);
                    List<String> emptyFields = Collections.emptyList();
                    newObjectContext.realm = realm;
                    newObjectContext.row = row;
                    newObjectContext.columnInfo = newColumnInfo;
                    newObjectContext.acceptDefaultValue = false;
                    newObjectContext.excludeFields = emptyFields;
                    RealmAchievementProxy newProxy = new RealmAchievementProxy();
                    // Cleared right after construction so that the context does not keep pointing
                    // at this row.
                    newObjectContext.clear();
                    // Caching before returning lets any other reference to the same source object
                    // in this copy reuse this proxy.
                    cache.put(object, newProxy);
                    realmObject2 = newProxy;
                }
            }
            return realmObject2;
        }
    }

    /**
     * Copies a managed object's values into a new unmanaged RealmAchievement, reusing copies
     * through a cache keyed by the source. A null object, or a depth beyond maxDepth, gives null:
     * with maxDepth 1, currentDepth 2 returns null. On a first visit at currentDepth 0, a copy is
     * created and recorded with depth 0.
     */
    public static com.calvotro.ibetter.models.RealmAchievement createDetachedCopy(com.calvotro.ibetter.models.RealmAchievement realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.calvotro.ibetter.models.RealmAchievement unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.calvotro.ibetter.models.RealmAchievement();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Return the cached copy unless it is now reached at a lower depth; then copy the values again.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.calvotro.ibetter.models.RealmAchievement) cachedObject.object;
            }
            unmanagedObject = (com.calvotro.ibetter.models.RealmAchievement) cachedObject.object;
            // Example: a copy cached at depth 3 and reached again at depth 1 gets minDepth 1 and
            // has the seven values below copied again. Any later visit at depth 1 or deeper
            // returns the cached copy.
            cachedObject.minDepth = currentDepth;
        }
        // Values are read through realmObject's getters, so when realmObject is a proxy, each read
        // checks that the source realm is valid.
        unmanagedObject.realmSet$uniqueID(realmObject.realmGet$uniqueID());
        unmanagedObject.realmSet$scheduleId(realmObject.realmGet$scheduleId());
        unmanagedObject.realmSet$token(realmObject.realmGet$token());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$createAt(realmObject.realmGet$createAt());
        unmanagedObject.realmSet$timezone(realmObject.realmGet$timezone());
        unmanagedObject.realmSet$value(realmObject.realmGet$value());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmAchievement = proxy[");
        stringBuilder.append("{uniqueID:");
        stringBuilder.append(realmGet$uniqueID() != null ? realmGet$uniqueID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheduleId:");
        stringBuilder.append(realmGet$scheduleId() != null ? realmGet$scheduleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token:");
        stringBuilder.append(realmGet$token() != null ? realmGet$token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createAt:");
        stringBuilder.append(realmGet$createAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timezone:");
        stringBuilder.append(realmGet$timezone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().d();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (RealmAchievementProxy.class != o.getClass()) return false;
        com.calvotro.ibetter.RealmAchievementProxy aRealmAchievement = (com.calvotro.ibetter.RealmAchievementProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aRealmAchievement.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().d();
        String otherTableName = aRealmAchievement.proxyState.row.getTable().d();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aRealmAchievement.proxyState.row.getIndex()) return false;

        return true;
    }
}
