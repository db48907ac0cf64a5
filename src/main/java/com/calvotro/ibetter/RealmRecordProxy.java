/*
 * Binds RealmRecord objects to rows of a Realm table. Getters read columns of the proxy's row and
 * setters write them, except uniqueID, which cannot change. RecordColumnInfo holds the column
 * positions. A proxy takes its realm, row and column info from the current thread's BaseRealm
 * object context, which copyOrUpdate and copy fill in just before constructing it and clear
 * afterwards. copyOrUpdate chooses between returning the object itself, overwriting the row with
 * the same uniqueID through update, or adding a new row through copy. createDetachedCopy goes the
 * other way, into plain RealmRecord objects.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.RealmRecord;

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

public class RealmRecordProxy extends RealmRecord
    implements RealmObjectProxy, RealmRecordProxyInterface {

  /**
   * Holds the column index of each RealmRecord field, found by name in the schema, so getters,
   * setters and builder calls can address columns by index.
   */
  public static final class RecordColumnInfo extends ColumnInfo2 {
    public long uniqueIDIndex;
    public long createAtIndex;
    public long timezoneIndex;
    public long yearIndex;
    public long monthIndex;
    public long dayIndex;
    public long moodTypeIndex;
    public long moodWordIndex;
    public long unfinishedIndex;
    public long recordTimeIndex;
    public long scheduleIdIndex;
    public long maxColumnIndex;

    public RecordColumnInfo(OsSchemaInfo schemaInfo) {
      // 11 matches the eleven addColumnDetails calls below; keep the two in step when a field is
      // added.
      super(11, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealmRecord");
      this.uniqueIDIndex = addColumnDetails("uniqueID", "uniqueID", objectSchemaInfo);
      this.createAtIndex = addColumnDetails("createAt", "createAt", objectSchemaInfo);
      this.timezoneIndex = addColumnDetails("timezone", "timezone", objectSchemaInfo);
      this.yearIndex = addColumnDetails("year", "year", objectSchemaInfo);
      this.monthIndex = addColumnDetails("month", "month", objectSchemaInfo);
      this.dayIndex = addColumnDetails("day", "day", objectSchemaInfo);
      this.moodTypeIndex = addColumnDetails("moodType", "moodType", objectSchemaInfo);
      this.moodWordIndex = addColumnDetails("moodWord", "moodWord", objectSchemaInfo);
      this.unfinishedIndex = addColumnDetails("unfinished", "unfinished", objectSchemaInfo);
      this.recordTimeIndex = addColumnDetails("recordTime", "recordTime", objectSchemaInfo);
      this.scheduleIdIndex = addColumnDetails("scheduleId", "scheduleId", objectSchemaInfo);
      // This value is later passed to OsObjectBuilder in copy and update.
      this.maxColumnIndex = objectSchemaInfo.a();
    }

    @Override
    public final void copyColumnInfo(ColumnInfo2 src, ColumnInfo2 dst) {
      RecordColumnInfo src2 = (RecordColumnInfo) src;
      RecordColumnInfo dst2 = (RecordColumnInfo) dst;
      dst2.uniqueIDIndex = src2.uniqueIDIndex;
      dst2.createAtIndex = src2.createAtIndex;
      dst2.timezoneIndex = src2.timezoneIndex;
      dst2.yearIndex = src2.yearIndex;
      dst2.monthIndex = src2.monthIndex;
      dst2.dayIndex = src2.dayIndex;
      dst2.moodTypeIndex = src2.moodTypeIndex;
      dst2.moodWordIndex = src2.moodWordIndex;
      dst2.unfinishedIndex = src2.unfinishedIndex;
      dst2.recordTimeIndex = src2.recordTimeIndex;
      dst2.scheduleIdIndex = src2.scheduleIdIndex;
      dst2.maxColumnIndex = src2.maxColumnIndex;
    }
  }

  /**
   * Built once when the class loads. It lists the eleven fields under the same names that
   * RecordColumnInfo looks up.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * columnInfo and proxyState stay null until initProxyState runs, and every getter and setter
   * dereferences both.
   */
  public RecordColumnInfo columnInfo;
  public ProxyState<RealmRecord> proxyState;

  public RealmRecordProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Returns early when proxyState is already set, so later calls keep the first row. Otherwise it
   * copies realm, row, column info, acceptDefaultValue and excludeFields from the thread's object
   * context. copy and copyOrUpdate fill that context right before constructing a proxy; if the
   * context is empty at that moment, columnInfo ends up null.
   */
  @Override
  public void initProxyState() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.ObjectContextState objectContext = (BaseRealm.ObjectContextState) BaseRealm.localObjectContext.get();
    columnInfo = (RecordColumnInfo) objectContext.columnInfo;
    proxyState = new ProxyState<>(this);
    proxyState.realm = objectContext.realm;
    proxyState.row = objectContext.row;
    proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
    proxyState.excludeFields = objectContext.excludeFields;
  }

  /**
   * Like every getter here, it calls checkIfValid on the realm before touching the row.
   */
  @SuppressWarnings("cast")
  @Override
  public String realmGet$uniqueID() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.uniqueIDIndex);
  }

  @Override
  public void realmSet$uniqueID(String value) {
    // While the proxy is under construction the call does nothing, so the key already written for
    // the row stays. After construction any call throws, even one that passes the current value.
    if (proxyState.underConstruction) {
      return;
    }
    // The primary key cannot be changed once the object exists.
    proxyState.realm.checkIfValid();
    throw new RealmException("Primary key field 'uniqueID' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$createAt() {
    proxyState.realm.checkIfValid();
    return (long) proxyState.row.getLong(columnInfo.createAtIndex);
  }

  @Override
  public void realmSet$createAt(long value) {
    // Under construction, a write happens only when acceptDefaultValue is set. copy and
    // copyOrUpdate both set it false, so their proxies drop these writes. Such a write goes
    // through the row's table at the row's index rather than through setLong.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.createAtIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    // After construction, the value goes straight onto the row once the realm is checked.
    proxyState.row.setLong(columnInfo.createAtIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$timezone() {
    proxyState.realm.checkIfValid();
    // The stored long is narrowed to int, so a value outside int range is truncated: 4294967297
    // becomes 1.
    return (int) proxyState.row.getLong(columnInfo.timezoneIndex);
  }

  @Override
  public void realmSet$timezone(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.timezoneIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.timezoneIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$year() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.yearIndex);
  }

  @Override
  public void realmSet$year(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.yearIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.yearIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$month() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.monthIndex);
  }

  @Override
  public void realmSet$month(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.monthIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.monthIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$day() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.dayIndex);
  }

  @Override
  public void realmSet$day(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.dayIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.dayIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$moodType() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.moodTypeIndex);
  }

  @Override
  public void realmSet$moodType(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.moodTypeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.moodTypeIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$moodWord() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.moodWordIndex);
  }

  @Override
  public void realmSet$moodWord(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // A null value takes a different table call during construction, and setNull instead of
      // setString afterwards.
      if (value == null) {
        row.getTable().a(columnInfo.moodWordIndex, row.getIndex(), true);
      } else {
        row.getTable().a(columnInfo.moodWordIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.moodWordIndex);
    } else {
      proxyState.row.setString(columnInfo.moodWordIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$unfinished() {
    proxyState.realm.checkIfValid();
    return (boolean) proxyState.row.getBoolean(columnInfo.unfinishedIndex);
  }

  @Override
  public void realmSet$unfinished(boolean value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.unfinishedIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setBoolean(columnInfo.unfinishedIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$recordTime() {
    proxyState.realm.checkIfValid();
    return (long) proxyState.row.getLong(columnInfo.recordTimeIndex);
  }

  @Override
  public void realmSet$recordTime(long value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.recordTimeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.recordTimeIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$scheduleId() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.scheduleIdIndex);
  }

  @Override
  public void realmSet$scheduleId(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      // Same null split as in realmSet$moodWord.
      if (value == null) {
        row.getTable().a(columnInfo.scheduleIdIndex, row.getIndex(), true);
      } else {
        row.getTable().a(columnInfo.scheduleIdIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.scheduleIdIndex);
    } else {
      proxyState.row.setString(columnInfo.scheduleIdIndex, value);
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("RealmRecord", 11, 0);
    // These entries must use the names that RecordColumnInfo looks up. uniqueID is the only entry
    // whose second and third flags are true.
    builder.a("uniqueID", RealmFieldType.STRING, true, true, false);
    builder.a("createAt", RealmFieldType.INTEGER, false, false, true);
    builder.a("timezone", RealmFieldType.INTEGER, false, false, true);
    builder.a("year", RealmFieldType.INTEGER, false, false, true);
    builder.a("month", RealmFieldType.INTEGER, false, false, true);
    builder.a("day", RealmFieldType.INTEGER, false, false, true);
    builder.a("moodType", RealmFieldType.INTEGER, false, false, true);
    builder.a("moodWord", RealmFieldType.STRING, false, false, false);
    builder.a("unfinished", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("recordTime", RealmFieldType.INTEGER, false, false, true);
    builder.a("scheduleId", RealmFieldType.STRING, false, false, false);
    return builder.a();
  }

  public static RecordColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new RecordColumnInfo(schemaInfo);
  }

  /**
   * Returns a plain RealmRecord holding the record's values, or null for null input or a depth
   * beyond maxDepth. The cache maps each source to its copy and to the smallest depth it was
   * copied at. At depth 3 with a cached minDepth of 2, the cached copy comes back untouched. At
   * depth 1, the same copy is refilled and minDepth drops to 1.
   */
  public static RealmRecord createDetachedCopy(RealmRecord realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // With maxDepth 0, a call at depth 0 still copies; only depth 1 and beyond return null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Check cache
    RealmObjectProxy.CacheData<RealmModel> cachedData = cache.get(realmObject);
    RealmRecord unmanagedObject;
    if (cachedData == null) {
      // If not cached, create a new object and add to cache
      unmanagedObject = new RealmRecord();
      // The copy is cached before its fields are filled, so a repeat visit of the same source
      // reuses this object.
      cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
    } else {
      // Update object and keep reference
      if (currentDepth >= cachedData.minDepth) {
        return (RealmRecord) cachedData.object;
      }
      unmanagedObject = (RealmRecord) cachedData.object;
      cachedData.minDepth = currentDepth;
    }
    // Copy fields
    unmanagedObject.realmSet$uniqueID(realmObject.realmGet$uniqueID());
    // Each getter on the source calls checkIfValid on its realm, so a source from an invalid realm
    // stops the copy.
    unmanagedObject.realmSet$createAt(realmObject.realmGet$createAt());
    unmanagedObject.realmSet$timezone(realmObject.realmGet$timezone());
    unmanagedObject.realmSet$year(realmObject.realmGet$year());
    unmanagedObject.realmSet$month(realmObject.realmGet$month());
    unmanagedObject.realmSet$day(realmObject.realmGet$day());
    unmanagedObject.realmSet$moodType(realmObject.realmGet$moodType());
    unmanagedObject.realmSet$moodWord(realmObject.realmGet$moodWord());
    unmanagedObject.realmSet$unfinished(realmObject.realmGet$unfinished());
    unmanagedObject.realmSet$recordTime(realmObject.realmGet$recordTime());
    unmanagedObject.realmSet$scheduleId(realmObject.realmGet$scheduleId());
    return unmanagedObject;
  }

  /**
   * Returns object unchanged if it is a proxy of a realm on this thread with the same path; a
   * proxy from another thread throws. Otherwise a cached result is reused. With update set, the
   * row holding object's uniqueID is looked up and wrapped in a proxy, which update then
   * overwrites. When no such row exists, or update is false, copy adds a new row.
   */
  public static RealmRecord copyOrUpdate(Realm realm, RecordColumnInfo columnInfo, RealmRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      if (((RealmObjectProxy) object).getProxyState().realm != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy) object).getProxyState().realm;
        // The thread check comes before the path check, so an object from another thread throws
        // even when the paths match.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy on this thread with a different path falls through and is copied into this
        // realm.
        if (otherRealm.configuration.path.equals(realm.configuration.path)) {
          return object;
        }
      }
    }
    // Fetched here, but filled only when a matching row is found below.
    final BaseRealm.ObjectContextState objectContext = (BaseRealm.ObjectContextState) BaseRealm.localObjectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RealmRecord) cachedRealmObject;
    }
    RealmRecord realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.schema.getTable(RealmRecord.class);
      long pkColumnIndex = columnInfo.uniqueIDIndex;
      long rowIndex;
      String value = object.realmGet$uniqueID();
      // A null primary key uses the single-argument lookup.
      if (value == null) {
        rowIndex = table.a(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, value);
      }
      // -1 means no row has this primary key
      if (rowIndex == -1L) {
        // With no matching row the code falls back to copy, which still receives the caller's
        // update flag.
        canUpdate = false;
      } else {
        try {
          UncheckedRow row = table.f(rowIndex);
          List<String> excludeFields = Collections.emptyList();
          // The proxy constructed next reads these values in initProxyState, so they must be set
          // before new RealmRecordProxy().
          objectContext.realm = realm;
          objectContext.row = row;
          objectContext.columnInfo = columnInfo;
          objectContext.acceptDefaultValue = false;
          objectContext.excludeFields = excludeFields;
          realmObject = new RealmRecordProxy();
          // Cached so that a later reference to the same source within this call maps to this
          // proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          // Cleared in finally, so a failure here leaves no stale row in the thread's context for
          // the next proxy.
          objectContext.clear();
        }
      }
    }
    return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Adds a new row holding newObject's eleven values and returns a proxy over it. If newObject was
   * already copied in this call, the cached result is reused.
   */
  public static RealmRecord copy(Realm realm, RecordColumnInfo columnInfo, RealmRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RealmRecord) cachedRealmObject;
    }

    Table table = realm.schema.getTable(RealmRecord.class);
    // newObject is read only through its getters, so it may be a plain object or a proxy of
    // another realm.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

    // Add all non-"object reference" fields
    builder.a(columnInfo.uniqueIDIndex, newObject.realmGet$uniqueID());
    builder.a(columnInfo.createAtIndex, newObject.realmGet$createAt());
    builder.a(columnInfo.timezoneIndex, newObject.realmGet$timezone());
    builder.a(columnInfo.yearIndex, newObject.realmGet$year());
    builder.a(columnInfo.monthIndex, newObject.realmGet$month());
    builder.a(columnInfo.dayIndex, newObject.realmGet$day());
    builder.a(columnInfo.moodTypeIndex, newObject.realmGet$moodType());
    builder.a(columnInfo.moodWordIndex, newObject.realmGet$moodWord());
    builder.a(columnInfo.unfinishedIndex, newObject.realmGet$unfinished());
    builder.a(columnInfo.recordTimeIndex, newObject.realmGet$recordTime());
    builder.a(columnInfo.scheduleIdIndex, newObject.realmGet$scheduleId());

    UncheckedRow row = builder.a();
    final BaseRealm.ObjectContextState objectContext = (BaseRealm.ObjectContextState) BaseRealm.localObjectContext.get();
    RealmSchema schema = realm.getSchema();
    schema.checkIndices();
    // The proxy receives the column info held by the realm's schema, not the columnInfo argument,
    // which only supplied the builder indices.
    ColumnInfo2 recordColumnInfo = schema.columnIndices.getColumnInfo(RealmRecord.class);
    List<String> excludeFields = Collections.emptyList();
    objectContext.realm = realm;
    objectContext.row = row;
    objectContext.columnInfo = recordColumnInfo;
    objectContext.acceptDefaultValue = false;
    objectContext.excludeFields = excludeFields;
    RealmRecordProxy realmObjectCopy = new RealmRecordProxy();
    // Clearing right after construction keeps this row from carrying over to the next proxy built
    // on the thread.
    objectContext.clear();
    // Cached so that repeated references to newObject map to one managed object.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Writes every field of newObject, uniqueID included, through the builder and returns
   * realmObject, the proxy that copyOrUpdate built over the matching row. newObject is only read.
   */
  public static RealmRecord update(Realm realm, RecordColumnInfo columnInfo, RealmRecord realmObject, RealmRecord newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.schema.getTable(RealmRecord.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

    // Add all non-"object reference" fields
    builder.a(columnInfo.uniqueIDIndex, newObject.realmGet$uniqueID());
    builder.a(columnInfo.createAtIndex, newObject.realmGet$createAt());
    builder.a(columnInfo.timezoneIndex, newObject.realmGet$timezone());
    builder.a(columnInfo.yearIndex, newObject.realmGet$year());
    builder.a(columnInfo.monthIndex, newObject.realmGet$month());
    builder.a(columnInfo.dayIndex, newObject.realmGet$day());
    builder.a(columnInfo.moodTypeIndex, newObject.realmGet$moodType());
    builder.a(columnInfo.moodWordIndex, newObject.realmGet$moodWord());
    builder.a(columnInfo.unfinishedIndex, newObject.realmGet$unfinished());
    builder.a(columnInfo.recordTimeIndex, newObject.realmGet$recordTime());
    builder.a(columnInfo.scheduleIdIndex, newObject.realmGet$scheduleId());

    builder.b();
    return realmObject;
  }

  @Override
  public String toString() {
    // This check comes first because every getter below calls checkIfValid.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("RealmRecord = proxy[");
    stringBuilder.append("{uniqueID:");
    // A null string prints as the text null; moodWord and scheduleId follow the same pattern.
    stringBuilder.append(realmGet$uniqueID() != null ? realmGet$uniqueID() : "null");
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
    stringBuilder.append("{year:");
    stringBuilder.append(realmGet$year());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{month:");
    stringBuilder.append(realmGet$month());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{day:");
    stringBuilder.append(realmGet$day());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{moodType:");
    stringBuilder.append(realmGet$moodType());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{moodWord:");
    stringBuilder.append(realmGet$moodWord() != null ? realmGet$moodWord() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{unfinished:");
    stringBuilder.append(realmGet$unfinished());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{recordTime:");
    stringBuilder.append(realmGet$recordTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{scheduleId:");
    stringBuilder.append(realmGet$scheduleId() != null ? realmGet$scheduleId() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  /**
   * Combines realm path, table name and row index, the same three values that equals compares, so
   * equal proxies hash alike. The long index is folded to int by XOR of its two halves: row 5
   * gives 5, while 2^32 + 5 gives 4.
   */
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

  /**
   * Two proxies are equal when they point at the same row index in a table of the same name, in a
   * realm with the same path, even if they are different Java objects. The getClass check rejects
   * every other type, plain RealmRecord included.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RealmRecordProxy aRealmRecord = (RealmRecordProxy)o;

    String path = proxyState.realm.configuration.path;
    String otherPath = aRealmRecord.proxyState.realm.configuration.path;
    // A null path equals only another null path; the table name check below works the same way.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().d();
    String otherTableName = aRealmRecord.proxyState.row.getTable().d();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.row.getIndex() != aRealmRecord.proxyState.row.getIndex()) return false;

    return true;
  }
}
