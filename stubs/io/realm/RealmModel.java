// Stand-in for Realm Java's io.realm.RealmModel (see ObjectStore for the database stand-in).
package io.realm;

public interface RealmModel {
}
