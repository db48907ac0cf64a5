/*
 * Realm transaction that deletes up to four query results in one write, first handing detached
 * copies of the objects to CloudSyncHelper.deleteModels when syncDeletion is set. When Realm runs
 * it through executeTransaction, all four deletions commit together or are cancelled together if
 * execute throws.
 */
package com.calvotro.ibetter;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

public final class ReleaseTaskRunner implements Realm.Transaction {

    /**
     * Any of the four results may be null; each one is checked for null and size before it is
     * used.
     */
    public final RealmResults firstResults;

    /**
     * When true, every non-empty result is also reported through CloudSyncHelper.deleteModels
     * before it is deleted.
     */
    public final boolean syncDeletion;

    public final Context context;

    public final RealmResults secondResults;

    public final RealmResults thirdResults;

    public final RealmResults fourthResults;

    public ReleaseTaskRunner(RealmResults firstResults, boolean syncDeletion, Context context, RealmResults secondResults, RealmResults thirdResults, RealmResults fourthResults) {
        this.firstResults = firstResults;
        this.syncDeletion = syncDeletion;
        this.context = context;
        this.secondResults = secondResults;
        this.thirdResults = thirdResults;
        this.fourthResults = fourthResults;
    }

    /**
     * The four results are handled alike and in order. Each is skipped when null or empty.
     * Otherwise, when syncDeletion is set, deleteModels receives helper.copyFromRealm(results),
     * computed before deleteAllFromRealm() runs on that same results.
     */
    @Override // io.realm.Realm.Transaction
    public void execute(Realm helper) {
        RealmResults realmResults = this.firstResults;
        if (realmResults != null && realmResults.size() > 0) {
            // copyFromRealm produces unmanaged objects that stay readable after
            // deleteAllFromRealm, whereas the managed rows become invalid once they are deleted.
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.copyFromRealm(this.firstResults));
            }
            this.firstResults.deleteAllFromRealm();
        }
        RealmResults realmResults2 = this.secondResults;
        if (realmResults2 != null && realmResults2.size() > 0) {
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.copyFromRealm(this.secondResults));
            }
            this.secondResults.deleteAllFromRealm();
        }
        RealmResults realmResults3 = this.thirdResults;
        if (realmResults3 != null && realmResults3.size() > 0) {
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.copyFromRealm(this.thirdResults));
            }
            this.thirdResults.deleteAllFromRealm();
        }
        RealmResults realmResults4 = this.fourthResults;
        if (realmResults4 != null && realmResults4.size() > 0) {
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.copyFromRealm(this.fourthResults));
            }
            this.fourthResults.deleteAllFromRealm();
        }
    }
}
