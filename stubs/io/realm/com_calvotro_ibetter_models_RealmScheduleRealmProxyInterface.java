// Stand-in for the interface Realm's annotation processor generates for the app's model
// RealmSchedule (its realmGet$/realmSet$ accessors); the JVM database stand-in runs no processor.
package io.realm;

public interface com_calvotro_ibetter_models_RealmScheduleRealmProxyInterface {
    boolean realmGet$allowMood();
    long realmGet$createAt();
    int realmGet$day();
    boolean realmGet$disabled();
    double realmGet$displayIndex();
    int realmGet$goal();
    String realmGet$icon();
    int realmGet$month();
    String realmGet$name();
    int realmGet$patternType();
    int realmGet$patternValue();
    String realmGet$quote();
    boolean realmGet$reminderOn();
    RealmList realmGet$reminders();
    boolean realmGet$repeatable();
    long realmGet$startAt();
    int realmGet$timezone();
    String realmGet$uniqueID();
    int realmGet$year();
    void realmSet$allowMood(boolean value);
    void realmSet$createAt(long value);
    void realmSet$day(int value);
    void realmSet$disabled(boolean value);
    void realmSet$displayIndex(double value);
    void realmSet$goal(int value);
    void realmSet$icon(String value);
    void realmSet$month(int value);
    void realmSet$name(String value);
    void realmSet$patternType(int value);
    void realmSet$patternValue(int value);
    void realmSet$quote(String value);
    void realmSet$reminderOn(boolean value);
    void realmSet$reminders(RealmList value);
    void realmSet$repeatable(boolean value);
    void realmSet$startAt(long value);
    void realmSet$timezone(int value);
    void realmSet$uniqueID(String value);
    void realmSet$year(int value);
}
