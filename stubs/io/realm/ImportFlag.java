// Stand-in for Realm Java's io.realm.ImportFlag. The database stand-in accepts the flag and copies
// every field either way.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
