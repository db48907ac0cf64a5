/*
 * Binds the RealmSchedule model to a Realm database row: each realmGet$/realmSet$ override reads
 * or writes one column of the row held in proxyState, at the column index that
 * RealmScheduleColumnInfo resolves from the schema by property name. A proxy gets its Realm, row
 * and column info through BaseRealm.objectContext, so a caller fills that context, constructs the
 * proxy, then clears it, as copyOrUpdate does. copyOrUpdate turns a schedule into a managed row,
 * either updating the row found by uniqueID or inserting a new one, and recurses into reminders
 * through RealmReminderProxy with a shared cache so that a source object met twice maps to the
 * same copy. createDetachedCopy goes the other way, building plain RealmSchedule objects down to a
 * depth limit, while equals and hashCode identify a proxy by Realm path, table name and row index.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.Util;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RealmScheduleProxy extends RealmSchedule
    implements RealmObjectProxy, RealmScheduleProxyInterface {

  /**
   * Holds one column index per RealmSchedule property, so that the accessors can address row cells
   * by number instead of looking names up on every read or write.
   */
  public static final class RealmScheduleColumnInfo extends ColumnInfo2 {
    public long uniqueIDIndex;
    public long nameIndex;
    public long quoteIndex;
    public long iconIndex;
    public long createAtIndex;
    public long timezoneIndex;
    public long yearIndex;
    public long monthIndex;
    public long dayIndex;
    public long goalIndex;
    public long patternTypeIndex;
    public long patternValueIndex;
    public long displayIndexIndex;
    public long disabledIndex;
    public long repeatableIndex;
    public long reminderOnIndex;
    public long allowMoodIndex;
    public long startAtIndex;
    public long remindersIndex;
    /**
     * Taken from the object schema info in the constructor and passed to every OsObjectBuilder
     * that copyOrUpdate creates for this table.
     */
    public long maxColumnIndexValue;

    /**
     * The 19 passed to super matches the 19 addColumnDetails calls below, one per persisted
     * property including the reminders link list; a property added to the model needs both a new
     * field here and a raised count.
     */
    public RealmScheduleColumnInfo(OsSchemaInfo schemaInfo) {
      super(19, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealmSchedule");
      // Each index takes the value addColumnDetails returns for that property name against the
      // RealmSchedule schema info; the two name arguments are identical for every property in this
      // class.
      this.uniqueIDIndex = addColumnDetails("uniqueID", "uniqueID", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      this.quoteIndex = addColumnDetails("quote", "quote", objectSchemaInfo);
      this.iconIndex = addColumnDetails("icon", "icon", objectSchemaInfo);
      this.createAtIndex = addColumnDetails("createAt", "createAt", objectSchemaInfo);
      this.timezoneIndex = addColumnDetails("timezone", "timezone", objectSchemaInfo);
      this.yearIndex = addColumnDetails("year", "year", objectSchemaInfo);
      this.monthIndex = addColumnDetails("month", "month", objectSchemaInfo);
      this.dayIndex = addColumnDetails("day", "day", objectSchemaInfo);
      this.goalIndex = addColumnDetails("goal", "goal", objectSchemaInfo);
      this.patternTypeIndex = addColumnDetails("patternType", "patternType", objectSchemaInfo);
      this.patternValueIndex = addColumnDetails("patternValue", "patternValue", objectSchemaInfo);
      this.displayIndexIndex = addColumnDetails("displayIndex", "displayIndex", objectSchemaInfo);
      this.disabledIndex = addColumnDetails("disabled", "disabled", objectSchemaInfo);
      this.repeatableIndex = addColumnDetails("repeatable", "repeatable", objectSchemaInfo);
      this.reminderOnIndex = addColumnDetails("reminderOn", "reminderOn", objectSchemaInfo);
      this.allowMoodIndex = addColumnDetails("allowMood", "allowMood", objectSchemaInfo);
      this.startAtIndex = addColumnDetails("startAt", "startAt", objectSchemaInfo);
      this.remindersIndex = addColumnDetails("reminders", "reminders", objectSchemaInfo);
      this.maxColumnIndexValue = objectSchemaInfo.a();
    }

    /**
     * Both arguments must be RealmScheduleColumnInfo instances, otherwise the casts throw
     * ClassCastException; every index field, maxColumnIndexValue included, is copied from src to
     * dst, so a field added to this class must be added here too or dst keeps its old value.
     */
    @Override
    public final void copy(ColumnInfo2 rawSrc, ColumnInfo2 rawDst) {
      final RealmScheduleColumnInfo src = (RealmScheduleColumnInfo) rawSrc;
      final RealmScheduleColumnInfo dst = (RealmScheduleColumnInfo) rawDst;
      dst.uniqueIDIndex = src.uniqueIDIndex;
      dst.nameIndex = src.nameIndex;
      dst.quoteIndex = src.quoteIndex;
      dst.iconIndex = src.iconIndex;
      dst.createAtIndex = src.createAtIndex;
      dst.timezoneIndex = src.timezoneIndex;
      dst.yearIndex = src.yearIndex;
      dst.monthIndex = src.monthIndex;
      dst.dayIndex = src.dayIndex;
      dst.goalIndex = src.goalIndex;
      dst.patternTypeIndex = src.patternTypeIndex;
      dst.patternValueIndex = src.patternValueIndex;
      dst.displayIndexIndex = src.displayIndexIndex;
      dst.disabledIndex = src.disabledIndex;
      dst.repeatableIndex = src.repeatableIndex;
      dst.reminderOnIndex = src.reminderOnIndex;
      dst.allowMoodIndex = src.allowMoodIndex;
      dst.startAtIndex = src.startAtIndex;
      dst.remindersIndex = src.remindersIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Assigned in initProxyState from the object context; every accessor reads its column index from
   * here.
   */
  public RealmScheduleColumnInfo columnInfo;
  /**
   * Null until initProxyState runs; once set, it carries the Realm, the row and the construction
   * flags that every accessor checks.
   */
  public ProxyState<RealmSchedule> proxyState;
  /**
   * Filled on the first realmGet$reminders call and returned unchanged on later calls.
   */
  public RealmList<RealmReminder> remindersCache;
  /**
   * Built once, when the class is initialised, by createExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Declares the 19 properties expected for RealmSchedule in the same order as the column info: 18
   * plain columns through builder.a, then the reminders list linking to RealmReminder. The
   * uniqueID entry is the only one whose first two flags are true, and the four string properties
   * are the only ones whose last flag is false.
   */
  @SuppressWarnings("cast")
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmSchedule", 19, 0);
    builder.a("uniqueID", RealmFieldType.STRING, true, true, false);
    builder.a("name", RealmFieldType.STRING, false, false, false);
    builder.a("quote", RealmFieldType.STRING, false, false, false);
    builder.a("icon", RealmFieldType.STRING, false, false, false);
    builder.a("createAt", RealmFieldType.INTEGER, false, false, true);
    builder.a("timezone", RealmFieldType.INTEGER, false, false, true);
    builder.a("year", RealmFieldType.INTEGER, false, false, true);
    builder.a("month", RealmFieldType.INTEGER, false, false, true);
    builder.a("day", RealmFieldType.INTEGER, false, false, true);
    builder.a("goal", RealmFieldType.INTEGER, false, false, true);
    builder.a("patternType", RealmFieldType.INTEGER, false, false, true);
    builder.a("patternValue", RealmFieldType.INTEGER, false, false, true);
    builder.a("displayIndex", RealmFieldType.DOUBLE, false, false, true);
    builder.a("disabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("repeatable", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("reminderOn", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("allowMood", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("startAt", RealmFieldType.INTEGER, false, false, true);
    // the reminders link property is written straight into the builder's property array
    long remindersProperty = Property.nativeCreatePersistedLinkProperty("reminders",
        Property.a(RealmFieldType.LIST, false), "RealmReminder");
    builder.b[builder.c] = remindersProperty;
    builder.c = builder.c + 1;
    return builder.a();
  }

  /**
   * Builds a fresh index table from the schema each time it is called; nothing is cached here.
   */
  public static RealmScheduleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new RealmScheduleColumnInfo(schemaInfo);
  }

  @SuppressWarnings("cast")
  public RealmScheduleProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void initProxyState() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.ObjectContextState context = (BaseRealm.ObjectContextState) BaseRealm.objectContext.get();
    this.columnInfo = (RealmScheduleColumnInfo) context.columnInfo;
    this.proxyState = new ProxyState<RealmSchedule>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$uniqueID() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.uniqueIDIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$uniqueID(String value) {
    if (proxyState.underConstruction) {
      return;
    }

    proxyState.realm.checkIfValid();
    throw new RealmException("Primary key field 'uniqueID' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$name() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.nameIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$name(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().a(columnInfo.nameIndex, row.getIndex(), true);
      } else {
        row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.nameIndex);
      return;
    }
    proxyState.row.setString(columnInfo.nameIndex, (String) value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$quote() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.quoteIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$quote(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().a(columnInfo.quoteIndex, row.getIndex(), true);
      } else {
        row.getTable().a(columnInfo.quoteIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.quoteIndex);
      return;
    }
    proxyState.row.setString(columnInfo.quoteIndex, (String) value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$icon() {
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.iconIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$icon(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        row.getTable().a(columnInfo.iconIndex, row.getIndex(), true);
      } else {
        row.getTable().a(columnInfo.iconIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.realm.checkIfValid();
    if (value == null) {
      proxyState.row.setNull(columnInfo.iconIndex);
      return;
    }
    proxyState.row.setString(columnInfo.iconIndex, (String) value);
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$createAt() {
    proxyState.realm.checkIfValid();
    return (long) proxyState.row.getLong(columnInfo.createAtIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$createAt(long value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.createAtIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.createAtIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$timezone() {
    // The column holds a long and the value is narrowed with an int cast; the setter widens an int
    // before storing, so any int written comes back unchanged, while a stored value outside the
    // int range would wrap, for example 2147483648 reads back as -2147483648.
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.timezoneIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$timezone(int value) {
    // The int parameter is passed to the table call during construction and widened to long by
    // setLong afterwards; year, month, day, goal, patternType and patternValue below use the same
    // pattern.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.timezoneIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.timezoneIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$year() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.yearIndex);
  }

  @SuppressWarnings("cast")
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
    proxyState.row.setLong(columnInfo.yearIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$month() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.monthIndex);
  }

  @SuppressWarnings("cast")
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
    proxyState.row.setLong(columnInfo.monthIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$day() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.dayIndex);
  }

  @SuppressWarnings("cast")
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
    proxyState.row.setLong(columnInfo.dayIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$goal() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.goalIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$goal(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.goalIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.goalIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$patternType() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.patternTypeIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$patternType(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.patternTypeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.patternTypeIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$patternValue() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.patternValueIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$patternValue(int value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.patternValueIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.patternValueIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$displayIndex() {
    // displayIndex is the only double column, read and written with getDouble and setDouble.
    proxyState.realm.checkIfValid();
    return (double) proxyState.row.getDouble(columnInfo.displayIndexIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$displayIndex(double value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.displayIndexIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setDouble(columnInfo.displayIndexIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$disabled() {
    proxyState.realm.checkIfValid();
    // The four boolean properties (disabled, repeatable, reminderOn, allowMood) are stored as
    // boolean columns and all use this getter and setter shape.
    return (boolean) proxyState.row.getBoolean(columnInfo.disabledIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$disabled(boolean value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.disabledIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setBoolean(columnInfo.disabledIndex, (boolean) value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$repeatable() {
    proxyState.realm.checkIfValid();
    return (boolean) proxyState.row.getBoolean(columnInfo.repeatableIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$repeatable(boolean value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.repeatableIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setBoolean(columnInfo.repeatableIndex, (boolean) value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$reminderOn() {
    proxyState.realm.checkIfValid();
    return (boolean) proxyState.row.getBoolean(columnInfo.reminderOnIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$reminderOn(boolean value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.reminderOnIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setBoolean(columnInfo.reminderOnIndex, (boolean) value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$allowMood() {
    proxyState.realm.checkIfValid();
    return (boolean) proxyState.row.getBoolean(columnInfo.allowMoodIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$allowMood(boolean value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.allowMoodIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setBoolean(columnInfo.allowMoodIndex, (boolean) value);
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$startAt() {
    proxyState.realm.checkIfValid();
    return (long) proxyState.row.getLong(columnInfo.startAtIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$startAt(long value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().a(columnInfo.startAtIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.startAtIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public RealmList<RealmReminder> realmGet$reminders() {
    proxyState.realm.checkIfValid();
    // use the cached value if available
    if (remindersCache != null) {
      return remindersCache;
    } else {
      OsList osList = proxyState.row.getList(columnInfo.remindersIndex);
      remindersCache = new RealmList<RealmReminder>(RealmReminder.class, osList, proxyState.realm);
      return remindersCache;
    }
  }

  @SuppressWarnings("cast")
  @Override
  public void realmSet$reminders(RealmList<RealmReminder> value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("reminders")) {
        return;
      }
      // if the list contains unmanaged RealmObjects, convert them to managed.
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) proxyState.realm;
        RealmList<RealmReminder> original = value;
        value = new RealmList<RealmReminder>();
        for (RealmReminder item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            realm.checkNotNullObject(item);
            value.add(realm.copyOrUpdate(item, false, new HashMap<RealmModel, RealmObjectProxy>(), Util.a(new ImportFlag[0])));
          }
        }
      }
    }

    // From here every element must be a RealmObjectProxy, since its row index is read through
    // getProxyState(); checkValidObject runs on each element before its index is taken.
    proxyState.realm.checkIfValid();
    OsList osList = proxyState.row.getList(columnInfo.remindersIndex);
    // lists of equal length are overwritten element by element, otherwise the list is rebuilt
    if (value == null || value.size() != osList.d()) {
      osList.c();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = (RealmModel) value.get(i);
        this.proxyState.checkValidObject(linkedObject);
        // Links are appended in the order of value, so position i in the stored list matches
        // value.get(i).
        osList.b(((RealmObjectProxy) linkedObject).getProxyState().row.getIndex());
      }
    } else {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = (RealmModel) value.get(i);
        this.proxyState.checkValidObject(linkedObject);
        osList.d(i, ((RealmObjectProxy) linkedObject).getProxyState().row.getIndex());
      }
    }
  }

  @Override
  @SuppressWarnings("cast,hiding")
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  /**
   * Returns a managed RealmSchedule for object. Objects already managed by a Realm at the same
   * path are returned unchanged, and ones from a Realm on another thread are rejected. Otherwise,
   * with update set and a row found for object's uniqueID, that row is rewritten; in any other
   * case a new row is inserted. cache maps source objects to their copies within one call, so an
   * object reached twice through reminders yields a single copy.
   */
  public static RealmSchedule copyOrUpdate(Realm realm, RealmScheduleColumnInfo columnInfo, RealmSchedule object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> excludeFields) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.getProxyState().realm != null) {
        final BaseRealm otherRealm = proxy.getProxyState().realm;
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The thread check runs first, so a proxy from another thread is rejected even when it
        // points at the same Realm file.
        if (otherRealm.configuration.path.equals(realm.configuration.path)) {
          return object;
        }
      }
    }
    final BaseRealm.ObjectContextState objectContext = (BaseRealm.ObjectContextState) BaseRealm.objectContext.get();
    // A hit here means this object was already copied earlier in the same operation, and the copy
    // made then is reused.
    RealmObjectProxy cachedProxy = cache.get(object);
    if (cachedProxy != null) {
      return (RealmSchedule) cachedProxy;
    }
    RealmSchedule realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.schema.getTable(RealmSchedule.class);
      long pkColumnIndex = columnInfo.uniqueIDIndex;
      String value = object.realmGet$uniqueID();
      long objKey;
      // The primary key column allows null, so a null uniqueID is searched for with the
      // one-argument table.a call and a non-null one with the two-argument call.
      if (value == null) {
        objKey = table.a(pkColumnIndex);
      } else {
        objKey = table.a(pkColumnIndex, value);
      }
      // -1 means no row matched the key, so canUpdate is cleared and the insert branch runs
      // instead.
      if (objKey == -1) {
        canUpdate = false;
      } else {
        // The context must be filled before new RealmScheduleProxy() because initProxyState reads
        // it during construction; the finally clears it even if construction throws, so a later
        // proxy cannot pick up this row.
        try {
          UncheckedRow row = table.f(objKey);
          objectContext.realm = realm;
          objectContext.row = row;
          objectContext.columnInfo = columnInfo;
          objectContext.acceptDefaultValue = false;
          objectContext.excludeFields = Collections.<String>emptyList();
          RealmScheduleProxy obj = new RealmScheduleProxy();
          // Caching before any reminder is copied means a reminder that leads back to this
          // schedule finds this proxy instead of starting another copy.
          cache.put(object, (RealmObjectProxy) obj);
          realmObject = obj;
        } finally {
          objectContext.clear();
        }
      }
    }
    if (canUpdate) {
      Table table = realm.schema.getTable(RealmSchedule.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, excludeFields);

      builder.a(columnInfo.uniqueIDIndex, object.realmGet$uniqueID());
      builder.a(columnInfo.nameIndex, object.realmGet$name());
      builder.a(columnInfo.quoteIndex, object.realmGet$quote());
      builder.a(columnInfo.iconIndex, object.realmGet$icon());
      builder.a(columnInfo.createAtIndex, object.realmGet$createAt());
      builder.a(columnInfo.timezoneIndex, object.realmGet$timezone());
      builder.a(columnInfo.yearIndex, object.realmGet$year());
      builder.a(columnInfo.monthIndex, object.realmGet$month());
      builder.a(columnInfo.dayIndex, object.realmGet$day());
      builder.a(columnInfo.goalIndex, object.realmGet$goal());
      builder.a(columnInfo.patternTypeIndex, object.realmGet$patternType());
      builder.a(columnInfo.patternValueIndex, object.realmGet$patternValue());
      builder.a(columnInfo.displayIndexIndex, object.realmGet$displayIndex());
      builder.a(columnInfo.disabledIndex, object.realmGet$disabled());
      builder.a(columnInfo.repeatableIndex, object.realmGet$repeatable());
      builder.a(columnInfo.reminderOnIndex, object.realmGet$reminderOn());
      builder.a(columnInfo.allowMoodIndex, object.realmGet$allowMood());
      builder.a(columnInfo.startAtIndex, object.realmGet$startAt());

      // Each reminder comes from the cache if already copied, otherwise from
      // RealmReminderProxy.copyOrUpdate with update forced to true; a null reminders list is
      // written as an empty RealmList, so the stored list is replaced either way.
      RealmList<RealmReminder> remindersList = object.realmGet$reminders();
      if (remindersList != null) {
        RealmList<RealmReminder> remindersManagedCopy = new RealmList<RealmReminder>();
        for (int i = 0; i < remindersList.size(); i++) {
          RealmReminder remindersItem = remindersList.get(i);
          RealmReminder cachedreminders = (RealmReminder) cache.get(remindersItem);
          if (cachedreminders != null) {
            remindersManagedCopy.add(cachedreminders);
          } else {
            RealmSchema schema = realm.schema;
            schema.checkColumnIndices();
            remindersManagedCopy.add(RealmReminderProxy.copyOrUpdate(realm, (RealmReminderProxy.RealmReminderColumnInfo) schema.columnIndices.getColumnInfo(RealmReminder.class), remindersItem, true, cache, excludeFields));
          }
        }
        builder.a(columnInfo.remindersIndex, remindersManagedCopy);
      } else {
        builder.a(columnInfo.remindersIndex, new RealmList<RealmReminder>());
      }

      builder.b();
    } else {
      Object cachedRealmObject = cache.get(object);
      if (cachedRealmObject != null) {
        realmObject = (RealmSchedule) cachedRealmObject;
      } else {
        // Insert path: the 18 scalar columns go through the builder, and builder.a() returns the
        // new row; reminders are linked after the proxy exists, because the list is reached
        // through realmObjectCopy.realmGet$reminders().
        Table table = realm.schema.getTable(RealmSchedule.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, excludeFields);
        builder.a(columnInfo.uniqueIDIndex, object.realmGet$uniqueID());
        builder.a(columnInfo.nameIndex, object.realmGet$name());
        builder.a(columnInfo.quoteIndex, object.realmGet$quote());
        builder.a(columnInfo.iconIndex, object.realmGet$icon());
        builder.a(columnInfo.createAtIndex, object.realmGet$createAt());
        builder.a(columnInfo.timezoneIndex, object.realmGet$timezone());
        builder.a(columnInfo.yearIndex, object.realmGet$year());
        builder.a(columnInfo.monthIndex, object.realmGet$month());
        builder.a(columnInfo.dayIndex, object.realmGet$day());
        builder.a(columnInfo.goalIndex, object.realmGet$goal());
        builder.a(columnInfo.patternTypeIndex, object.realmGet$patternType());
        builder.a(columnInfo.patternValueIndex, object.realmGet$patternValue());
        builder.a(columnInfo.displayIndexIndex, object.realmGet$displayIndex());
        builder.a(columnInfo.disabledIndex, object.realmGet$disabled());
        builder.a(columnInfo.repeatableIndex, object.realmGet$repeatable());
        builder.a(columnInfo.reminderOnIndex, object.realmGet$reminderOn());
        builder.a(columnInfo.allowMoodIndex, object.realmGet$allowMood());
        builder.a(columnInfo.startAtIndex, object.realmGet$startAt());

        UncheckedRow row = builder.a();
        final BaseRealm.ObjectContextState newObjectContext = (BaseRealm.ObjectContextState) BaseRealm.objectContext.get();
        RealmSchema realmSchema = realm.getSchema();
        realmSchema.checkColumnIndices();
        // The column info comes from the Realm's own schema here, not from the columnInfo
        // argument; both are used for the same table.
        final ColumnInfo2 scheduleColumnInfo = realmSchema.columnIndices.getColumnInfo(RealmSchedule.class);
        newObjectContext.realm = realm;
        newObjectContext.row = row;
        newObjectContext.columnInfo = scheduleColumnInfo;
        newObjectContext.acceptDefaultValue = false;
        newObjectContext.excludeFields = Collections.<String>emptyList();
        RealmScheduleProxy realmObjectCopy = new RealmScheduleProxy();
        // The context is cleared right after construction so that no later proxy can see this row;
        // unlike the update path, this is not done in a finally block.
        newObjectContext.clear();

        // The copy is cached before its reminders are processed, for the same reason as in the
        // update path: a reminder that refers back to this schedule resolves to this copy.
        cache.put(object, realmObjectCopy);

        RealmList<RealmReminder> remindersList = object.realmGet$reminders();
        if (remindersList != null) {
          RealmList<RealmReminder> remindersManagedCopy = realmObjectCopy.realmGet$reminders();
          // The managed list is cleared first and then refilled in source order; nested reminders
          // receive the caller's update flag, whereas the update path always passes true.
          remindersManagedCopy.clear();
          for (int i = 0; i < remindersList.size(); i++) {
            RealmReminder reminders = remindersList.get(i);
            RealmReminder cachereminders = (RealmReminder) cache.get(reminders);
            if (cachereminders == null) {
              RealmSchema schema = realm.schema;
              schema.checkColumnIndices();
              cachereminders = RealmReminderProxy.copyOrUpdate(realm, (RealmReminderProxy.RealmReminderColumnInfo) schema.columnIndices.getColumnInfo(RealmReminder.class), reminders, update, cache, excludeFields);
            }
            remindersManagedCopy.add(cachereminders);
          }
        }
        realmObject = realmObjectCopy;
      }
    }
    return realmObject;
  }

  /**
   * Builds an unmanaged copy of a managed schedule. currentDepth counts link hops from the
   * starting object; null or a depth beyond maxDepth returns null. The cache maps each managed
   * object to its copy together with the smallest depth at which it was copied, so an object is
   * copied again, into the same instance, only when it is reached closer to the root than before.
   */
  public static RealmSchedule createDetachedCopy(RealmSchedule realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmSchedule unmanagedObject;
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (RealmSchedule) cachedObject.object;
      } else {
        unmanagedObject = (RealmSchedule) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    } else {
      unmanagedObject = new RealmSchedule();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    unmanagedObject.realmSet$uniqueID(realmObject.realmGet$uniqueID());
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$quote(realmObject.realmGet$quote());
    unmanagedObject.realmSet$icon(realmObject.realmGet$icon());
    unmanagedObject.realmSet$createAt(realmObject.realmGet$createAt());
    unmanagedObject.realmSet$timezone(realmObject.realmGet$timezone());
    unmanagedObject.realmSet$year(realmObject.realmGet$year());
    unmanagedObject.realmSet$month(realmObject.realmGet$month());
    unmanagedObject.realmSet$day(realmObject.realmGet$day());
    unmanagedObject.realmSet$goal(realmObject.realmGet$goal());
    unmanagedObject.realmSet$patternType(realmObject.realmGet$patternType());
    unmanagedObject.realmSet$patternValue(realmObject.realmGet$patternValue());
    unmanagedObject.realmSet$displayIndex(realmObject.realmGet$displayIndex());
    unmanagedObject.realmSet$disabled(realmObject.realmGet$disabled());
    unmanagedObject.realmSet$repeatable(realmObject.realmGet$repeatable());
    unmanagedObject.realmSet$reminderOn(realmObject.realmGet$reminderOn());
    unmanagedObject.realmSet$allowMood(realmObject.realmGet$allowMood());
    unmanagedObject.realmSet$startAt(realmObject.realmGet$startAt());

    // Deep copy of reminders
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$reminders(null);
    } else {
      RealmList<RealmReminder> managedremindersList = realmObject.realmGet$reminders();
      RealmList<RealmReminder> unmanagedremindersList = new RealmList<RealmReminder>();
      // The empty list is attached to the copy before it is filled, and each reminder is copied
      // one level deeper with the same cache, so a reminder shared by several schedules becomes
      // one unmanaged instance.
      unmanagedObject.realmSet$reminders(unmanagedremindersList);
      int nextDepth = currentDepth + 1;
      int size = managedremindersList.size();
      for (int i = 0; i < size; i++) {
        RealmReminder item = RealmReminderProxy.createDetachedCopy(managedremindersList.get(i), nextDepth, maxDepth, cache);
        unmanagedremindersList.add(item);
      }
    }
    return unmanagedObject;
  }

  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("RealmSchedule = proxy[");
    stringBuilder.append("{uniqueID:");
    stringBuilder.append(realmGet$uniqueID() != null ? realmGet$uniqueID() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{quote:");
    stringBuilder.append(realmGet$quote() != null ? realmGet$quote() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{icon:");
    stringBuilder.append(realmGet$icon() != null ? realmGet$icon() : "null");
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
    stringBuilder.append("{goal:");
    stringBuilder.append(realmGet$goal());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{patternType:");
    stringBuilder.append(realmGet$patternType());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{patternValue:");
    stringBuilder.append(realmGet$patternValue());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{displayIndex:");
    stringBuilder.append(realmGet$displayIndex());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{disabled:");
    stringBuilder.append(realmGet$disabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{repeatable:");
    stringBuilder.append(realmGet$repeatable());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{reminderOn:");
    stringBuilder.append(realmGet$reminderOn());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{allowMood:");
    stringBuilder.append(realmGet$allowMood());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{startAt:");
    stringBuilder.append(realmGet$startAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{reminders:");
    stringBuilder.append("RealmList<RealmReminder>[").append(realmGet$reminders().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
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
    if (o == null || RealmScheduleProxy.class != o.getClass()) return false;

    RealmScheduleProxy aRealmSchedule = (RealmScheduleProxy)o;

    String path = proxyState.realm.configuration.path;
    String otherPath = aRealmSchedule.proxyState.realm.configuration.path;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().d();
    String otherTableName = aRealmSchedule.proxyState.row.getTable().d();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.row.getIndex() != aRealmSchedule.proxyState.row.getIndex()) return false;

    return true;
  }
}
