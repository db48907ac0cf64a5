// Stand-in for the interface Realm's annotation processor generates for the app's model
// RealmAchievement (its realmGet$/realmSet$ accessors); the JVM database stand-in runs no processor.
package io.realm;

public interface com_calvotro_ibetter_models_RealmAchievementRealmProxyInterface {
    long realmGet$createAt();
    void realmSet$createAt(long createAt);
    long realmGet$date();
    void realmSet$date(long date);
    String realmGet$scheduleId();
    void realmSet$scheduleId(String schedule_id);
    String realmGet$token();
    void realmSet$token(String token);
    int realmGet$value();
    void realmSet$value(int value);
    String realmGet$uniqueID();
    void realmSet$uniqueID(String uniqueID);
    int realmGet$timezone();
    void realmSet$timezone(int timezone);
}
