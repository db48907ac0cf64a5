// Stand-in for the interface Realm's annotation processor generates for the app's model
// RealmRecord (its realmGet$/realmSet$ accessors); the JVM database stand-in runs no processor.
package io.realm;

public interface com_calvotro_ibetter_models_RealmRecordRealmProxyInterface {
    long realmGet$createAt();
    int realmGet$day();
    int realmGet$month();
    int realmGet$moodType();
    String realmGet$moodWord();
    long realmGet$recordTime();
    String realmGet$scheduleId();
    int realmGet$timezone();
    boolean realmGet$unfinished();
    String realmGet$uniqueID();
    int realmGet$year();
    void realmSet$createAt(long createAt);
    void realmSet$day(int day);
    void realmSet$month(int month);
    void realmSet$moodType(int moodType);
    void realmSet$moodWord(String moodWord);
    void realmSet$recordTime(long recordTime);
    void realmSet$scheduleId(String scheduleId);
    void realmSet$timezone(int timezone);
    void realmSet$unfinished(boolean unfinished);
    void realmSet$uniqueID(String uniqueID);
    void realmSet$year(int year);
}
