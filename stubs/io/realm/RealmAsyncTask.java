// Stand-in for Realm Java's io.realm.RealmAsyncTask, returned by Realm.executeTransactionAsync.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
