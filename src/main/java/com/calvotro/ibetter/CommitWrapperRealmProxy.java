/*
 * Binds a commit wrapper model to one row of a Realm table: getters read columns of the proxy's
 * row, setters write them, and copyOrUpdate inserts or overwrites rows keyed by commitId. The
 * static schema lists the five persisted columns, and CommitWrapperColumnInfo maps their names to
 * the column indices every accessor uses. copyOrUpdate fills the shared object context before
 * constructing each proxy and clears it afterwards, and injectRealmContext copies the realm, row
 * and column info out of that context. Equality and hashing depend only on realm path, table name
 * and row index, never on field values.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;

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

public class CommitWrapperRealmProxy extends CSRealmSyncCommitWrapperModel implements RealmObjectProxy, RealmCopyable {

    /**
     * Expected table layout: five persisted and no computed properties; commitId is the nullable,
     * indexed primary key, modelId and jsonString are nullable strings, and pushState and
     * createTime are required integers.
     */
    public static final OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA;

    /**
     * Column indices read by every getter and setter; set by injectRealmContext from the object
     * context.
     */
    public CommitWrapperColumnInfo columnInfo;

    /**
     * Realm, row and flags for this proxy; it stays null until injectRealmContext runs, which uses
     * that null to tell a first call from a repeat.
     */
    public ModelProxyState<CSRealmSyncCommitWrapperModel> proxyState;

    static {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CSRealmSyncCommitWrapperModel", 5, 0);
        builder.addPersistedProperty("commitId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("modelId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("jsonString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pushState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("createTime", RealmFieldType.INTEGER, false, false, true);
        EXPECTED_OBJECT_SCHEMA = builder.build();
    }

    public CommitWrapperRealmProxy() {
        proxyState.buildProxy();
    }
    @Override
    public void injectRealmContext() {
        // A repeat call returns here, so an already bound proxy keeps its realm and row.
        if (proxyState != null) {
            return;
        }

        // Takes the realm, row and column info prepared by the caller for this new proxy.
        final BaseRealm.ObjectContextState objectContextState = (BaseRealm.ObjectContextState) BaseRealm.objectContext.get();
        columnInfo = (CommitWrapperColumnInfo) objectContextState.columnInfo;
        proxyState = new ModelProxyState<>(this);
        proxyState.realm = objectContextState.realm;
        proxyState.row = objectContextState.row;
        proxyState.acceptDefaultValue = objectContextState.acceptDefaultValue;
        proxyState.excludeFields = objectContextState.excludeFields;

    }
    @Override
    public String realmGet$commitId() {
        // Reads the commitId column of the bound row after the realm is checked through
        // checkIfValid.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.commitIdIndex);
    }

    @Override
    public void realmSet$commitId(String value) {
        // Only while constructionFinished is false does this check the realm and throw; once it is
        // true the call returns without writing, so commitId is never written through this setter.
        if (!proxyState.constructionFinished) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'commitId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$modelId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.modelIdIndex);
    }

    @Override
    public void realmSet$modelId(String value) {
        // Two write paths: once constructionFinished is true, the value goes through the table
        // with the default flag set, and only when acceptDefaultValue allows it; otherwise the
        // realm is checked and the row is written directly.
        if (proxyState.constructionFinished) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            // A null value is stored as a null cell, which the nullable modelId column permits.
            if (value == null) {
                row.getTable().setNull(columnInfo.modelIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.modelIdIndex, row.getIndex(), value, true);

        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.modelIdIndex);
                return;
            }
            proxyState.row.setString(columnInfo.modelIdIndex, value);

        }
    }

    @Override
    public String realmGet$jsonString() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.jsonStringIndex);
    }

    @Override
    public void realmSet$jsonString(String value) {
        // Same two write paths as realmSet$modelId, applied to the jsonString column.
        if (proxyState.constructionFinished) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.jsonStringIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.jsonStringIndex, row.getIndex(), value, true);

        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.jsonStringIndex);
                return;
            }
            proxyState.row.setString(columnInfo.jsonStringIndex, value);

        }
    }

    @Override
    public int realmGet$pushState() {
        proxyState.realm.checkIfValid();
        // The column holds a long and the cast keeps only the low 32 bits, so a stored 4294967297
        // reads back as 1.
        return (int) proxyState.row.getLong(columnInfo.pushStateIndex);
    }

    @Override
    public void realmSet$pushState(int value) {
        // No null branch: pushState is a required column and the primitive int is widened to long
        // when written.
        if (proxyState.constructionFinished) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.pushStateIndex, row.getIndex(), value, true);

        } else {
            proxyState.realm.checkIfValid();
            proxyState.row.setLong(columnInfo.pushStateIndex, value);

        }
    }

    @Override
    public long realmGet$createTime() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.createTimeIndex);
    }

    @Override
    public void realmSet$createTime(long value) {
        // Same write paths as realmSet$pushState, storing the long unchanged.
        if (proxyState.constructionFinished) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.createTimeIndex, row.getIndex(), value, true);

        } else {
            proxyState.realm.checkIfValid();
            proxyState.row.setLong(columnInfo.createTimeIndex, value);

        }
    }


    /**
     * Builds the index map for this class by looking up the columns named in
     * EXPECTED_OBJECT_SCHEMA in the given schema info.
     */
    public static CommitWrapperColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CommitWrapperColumnInfo(schemaInfo);
    }


    /**
     * Returns a managed object for the given model: the object itself if it already lives in a
     * realm at the same path, a proxy already in the cache, a proxy over the existing row with the
     * same commitId when update is true, or a proxy over a newly inserted row. The cache maps each
     * source object to its proxy, so an object met twice in one copy yields one row. An object
     * managed on another thread is rejected.
     */
    public static CSRealmSyncCommitWrapperModel copyOrUpdate(Realm realm, CommitWrapperColumnInfo columnInfo, CSRealmSyncCommitWrapperModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().realm != null) {
                BaseRealm otherRealm = proxy.getProxyState().realm;
                // Thread ids are compared before paths, so an object at the same path but from
                // another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object is already managed in this realm; it is returned
                // without copying or updating.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContextState objectContextState = (BaseRealm.ObjectContextState) BaseRealm.objectContext.get();
        // A source object already copied in this call tree reuses its proxy, even when update is
        // true.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CSRealmSyncCommitWrapperModel) cachedRealmObject;
        }

        CSRealmSyncCommitWrapperModel realmObject = null;
        if (update) {
            Table table = realm.schema.getTable(CSRealmSyncCommitWrapperModel.class);
            long pkColumnIndex = columnInfo.commitIdIndex;
            String value = object.realmGet$commitId();
            long rowIndex;
            // A null primary key is looked up as a null cell, since commitId is nullable.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // With no matching row the insert branch runs, so update true with an unknown key
            // still creates a row.
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.<String>emptyList();
                    // The proxy constructor reads its realm, row and column info from this shared
                    // context; acceptDefaultValue is false for an existing row.
                    objectContextState.realm = realm;
                    objectContextState.row = uncheckedRow;
                    objectContextState.columnInfo = columnInfo;
                    objectContextState.acceptDefaultValue = false;
                    objectContextState.excludeFields = excludeFields;

                    realmObject = new CommitWrapperRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally, so a failing constructor leaves no stale row in the
                    // context for the next proxy.
                    objectContextState.clear();
                }
            } 
        }

        // Writes every column, commitId included, from the source object; realmObject is the proxy
        // built above for the matching row.
        if (update) {
            // Overwrites the existing row with the values of the given object.
            Table table = realm.schema.getTable(CSRealmSyncCommitWrapperModel.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addString(columnInfo.commitIdIndex, object.realmGet$commitId());
            builder.addString(columnInfo.modelIdIndex, object.realmGet$modelId());
            builder.addString(columnInfo.jsonStringIndex, object.realmGet$jsonString());
            builder.addInteger(columnInfo.pushStateIndex, Integer.valueOf(object.realmGet$pushState()));
            builder.addInteger(columnInfo.createTimeIndex, Long.valueOf(object.realmGet$createTime()));
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (CSRealmSyncCommitWrapperModel) cachedObject;
            } else {
                // Writes the object into a new row and wraps that row in a new proxy.
                Table table = realm.schema.getTable(CSRealmSyncCommitWrapperModel.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addString(columnInfo.commitIdIndex, object.realmGet$commitId());
                builder.addString(columnInfo.modelIdIndex, object.realmGet$modelId());
                builder.addString(columnInfo.jsonStringIndex, object.realmGet$jsonString());
                builder.addInteger(columnInfo.pushStateIndex, Integer.valueOf(object.realmGet$pushState()));
                builder.addInteger(columnInfo.createTimeIndex, Long.valueOf(object.realmGet$createTime()));
                // Inserts the row with all five values in one step, then binds a proxy to it
                // through the object context as the update branch does.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.ObjectContextState newObjectContext = (BaseRealm.ObjectContextState) BaseRealm.objectContext.get();
                ModelSchema schema = realm.getSchema();
                // Column info here comes from the realm's schema after checkColumnInfo, not from
                // the columnInfo argument.
                schema.checkColumnInfo();
                ColumnInfo2 newColumnInfo = schema.columnIndices.getColumnInfo(CSRealmSyncCommitWrapperModel.class);
                List<String> excludeFields = Collections.<String>emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                CommitWrapperRealmProxy newProxy = new CommitWrapperRealmProxy();
                newObjectContext.clear();
                // Caching the new proxy lets later references to the same source object reuse this
                // row.
                cache.put(object, newProxy);
                realmObject = newProxy;
            }
        }
        return realmObject;
    }


    /**
     * Copies a managed object into a plain model instance. Returns null for null input or past
     * maxDepth; with maxDepth 0, depth 0 yields a copy and depth 1 yields null. The cache keeps
     * the shallowest depth at which each object was copied.
     */
    public static CSRealmSyncCommitWrapperModel createDetachedCopy(CSRealmSyncCommitWrapperModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CSRealmSyncCommitWrapperModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CSRealmSyncCommitWrapperModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as is; one made deeper is
            // refilled and its minDepth lowered, so a copy cached at depth 2 and reached again at
            // depth 1 is refilled with minDepth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (CSRealmSyncCommitWrapperModel) cachedObject.object;
            }
            unmanagedObject = (CSRealmSyncCommitWrapperModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All five fields are plain values, so no nested copies are made and currentDepth is not
        // passed on.
        unmanagedObject.realmSet$commitId(realmObject.realmGet$commitId());
        unmanagedObject.realmSet$modelId(realmObject.realmGet$modelId());
        unmanagedObject.realmSet$jsonString(realmObject.realmGet$jsonString());
        unmanagedObject.realmSet$pushState(realmObject.realmGet$pushState());
        unmanagedObject.realmSet$createTime(realmObject.realmGet$createTime());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object gives this fixed text without touching its row; otherwise the output
        // reads like CSRealmSyncCommitWrapperModel =
        // proxy[{commitId:a},{modelId:null},{jsonString:null},{pushState:0},{createTime:0}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CSRealmSyncCommitWrapperModel = proxy[");
        stringBuilder.append("{commitId:");
        stringBuilder.append(realmGet$commitId() != null ? realmGet$commitId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modelId:");
        stringBuilder.append(realmGet$modelId() != null ? realmGet$modelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jsonString:");
        stringBuilder.append(realmGet$jsonString() != null ? realmGet$jsonString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pushState:");
        stringBuilder.append(realmGet$pushState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(realmGet$createTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ModelProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares; the long row index is folded by
        // xoring its high and low halves. With a null path, a null table name and row 5: 17, then
        // 527, then 16337, then 31*16337+5 = 506452.
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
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
        // The class must match exactly, so a plain model or a different proxy class never equals
        // this proxy.
        if (o == null || CommitWrapperRealmProxy.class != o.getClass()) return false;

        com.calvotro.ibetter.CommitWrapperRealmProxy aCommitWrapper = (com.calvotro.ibetter.CommitWrapperRealmProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aCommitWrapper.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aCommitWrapper.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies on the same row are equal whatever their field values, consistent with
        // hashCode.
        if (proxyState.row.getIndex() != aCommitWrapper.proxyState.row.getIndex()) return false;

        return true;
    }

    public static final class CommitWrapperColumnInfo extends ColumnInfo2 {

        public long commitIdIndex;
        public long modelIdIndex;
        public long jsonStringIndex;
        public long pushStateIndex;
        public long createTimeIndex;
        public long maxColumnIndex;

        public CommitWrapperColumnInfo(OsSchemaInfo schemaInfo) {
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CSRealmSyncCommitWrapperModel");
            // Each index is looked up by name in the schema info, so it follows the actual table
            // layout rather than declaration order.
            this.commitIdIndex = addColumnDetails("commitId", "commitId", objectSchemaInfo);
            this.modelIdIndex = addColumnDetails("modelId", "modelId", objectSchemaInfo);
            this.jsonStringIndex = addColumnDetails("jsonString", "jsonString", objectSchemaInfo);
            this.pushStateIndex = addColumnDetails("pushState", "pushState", objectSchemaInfo);
            this.createTimeIndex = addColumnDetails("createTime", "createTime", objectSchemaInfo);
            // Taken from the schema info and passed by copyOrUpdate to each OsObjectBuilder.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfo(ColumnInfo2 src, ColumnInfo2 dst) {
            final CommitWrapperColumnInfo src2 = (CommitWrapperColumnInfo) src;
            final CommitWrapperColumnInfo dst2 = (CommitWrapperColumnInfo) dst;
            dst2.commitIdIndex = src2.commitIdIndex;
            dst2.modelIdIndex = src2.modelIdIndex;
            dst2.jsonStringIndex = src2.jsonStringIndex;
            dst2.pushStateIndex = src2.pushStateIndex;
            dst2.createTimeIndex = src2.createTimeIndex;
            dst2.maxColumnIndex = src2.maxColumnIndex;

        }
    }
}
