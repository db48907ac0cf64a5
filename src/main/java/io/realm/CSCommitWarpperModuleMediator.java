/*
 * Registers CSRealmSyncCommitWrapperModel as this module's only model class and routes its schema,
 * column, construction, copy and detach work to the static helpers of CommitWrapperRealmProxy.
 * Every method that takes a class compares it with that model and delegates, or else throws the
 * base class's missing-proxy exception. newInstance fills the thread-local object context around
 * building the proxy and clears it afterwards.
 */
package io.realm;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.ibetter.BaseRealm;
import com.calvotro.ibetter.ColumnInfo2;
import com.calvotro.ibetter.CommitWrapperRealmProxy;
import com.calvotro.ibetter.ImportFlag;
import com.calvotro.ibetter.RealmHelper;
import com.calvotro.ibetter.RealmModel;
import com.calvotro.ibetter.RealmObjectProxy;
import com.calvotro.ibetter.RealmProxyMediator;
import com.calvotro.ibetter.RealmSchema;
import com.calvotro.ibetter.Row;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
public class CSCommitWarpperModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly one class and is unmodifiable, so callers of getModelClasses cannot change
     * what the module registers.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(1);
        modelClasses.add(CSRealmSyncCommitWrapperModel.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getSchemaInfoMap() {
        // A new map is built on each call, keyed by the model class with the proxy's expected
        // schema as its value.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(1);
        infoMap.put(CSRealmSyncCommitWrapperModel.class, CommitWrapperRealmProxy.expectedObjectSchemaInfo);
        return infoMap;
    }

    @Override
    public ColumnInfo2 createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo) {
        checkClass(clazz);

        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            return CommitWrapperRealmProxy.createColumnInfo(osSchemaInfo);
        }

        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            // The table name is the model's simple name as a literal; changing it points the model
            // at a different table.
            return "CSRealmSyncCommitWrapperModel";
        }

        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.ObjectContextState objectContextState = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and the constructor run, and the finally
            // block clears it on both return and throw, so no realm or row stays in this thread's
            // context after the call.
            objectContextState.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
                return clazz.cast(new CommitWrapperRealmProxy());
            }

            throw getMissingProxyClassException(clazz);
        } finally {
            objectContextState.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(RealmHelper helper, E obj, boolean update,
                                                 Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {

        // A managed object is a RealmObjectProxy subclass of the model, so its superclass is used;
        // for example, a CommitWrapperRealmProxy resolves to CSRealmSyncCommitWrapperModel, while
        // a plain model instance is used as it is.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            RealmSchema schema = helper.schema;
            // Called before columnIndices is read on the next statement.
            schema.checkIndices();
            //noinspection unchecked
            return (E) clazz.cast(CommitWrapperRealmProxy.copyOrUpdate(helper,
                    (CommitWrapperRealmProxy.CommitWrapperColumnInfo) schema.columnIndices.getColumnInfo(CSRealmSyncCommitWrapperModel.class),
                    (CSRealmSyncCommitWrapperModel) obj, update, cache, flags));
        }

        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth,
                                                       Map<RealmModel,RealmObjectProxy.CacheData<RealmModel>> cache) {

        // Only proxy instances resolve to the model here, because the superclass of a plain
        // CSRealmSyncCommitWrapperModel is not the model, so such an object reaches the exception.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        // The copy starts at depth 0, and maxDepth bounds how far it descends.
        if (clazz.equals(CSRealmSyncCommitWrapperModel.class)) {
            //noinspection unchecked
            return (E) clazz.cast(CommitWrapperRealmProxy.createDetachedCopy((CSRealmSyncCommitWrapperModel) realmObject, 0, maxDepth, cache));
        }

        throw getMissingProxyClassException(clazz);
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
