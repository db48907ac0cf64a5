// Stand-in for Realm Java's io.realm.exceptions.RealmPrimaryKeyConstraintException: thrown by
// copyToRealm for a key already stored.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
