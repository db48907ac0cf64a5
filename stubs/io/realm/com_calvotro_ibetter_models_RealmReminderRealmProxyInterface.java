// Stand-in for the interface Realm's annotation processor generates for the app's model
// RealmReminder (its realmGet$/realmSet$ accessors); the JVM database stand-in runs no processor.
package io.realm;

public interface com_calvotro_ibetter_models_RealmReminderRealmProxyInterface {
    int realmGet$repeatType();
    int realmGet$requestId();
    String realmGet$scheduleId();
    int realmGet$time();
    String realmGet$uniqueID();
    void realmSet$repeatType(int repeatType);
    void realmSet$requestId(int requestId);
    void realmSet$scheduleId(String scheduleId);
    void realmSet$time(int time);
    void realmSet$uniqueID(String uniqueID);
}
