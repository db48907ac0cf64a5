package com.calvotro.ibetter;

import android.content.Context;

public final class ReleaseTaskRunner implements IV.a_2 {

    public final UV firstResults;

    public final boolean syncDeletion;

    public final Context context;

    public final UV secondResults;

    public final UV thirdResults;

    public final UV fourthResults;

    public ReleaseTaskRunner(UV firstResults, boolean syncDeletion, Context context, UV secondResults, UV thirdResults, UV fourthResults) {
        this.firstResults = firstResults;
        this.syncDeletion = syncDeletion;
        this.context = context;
        this.secondResults = secondResults;
        this.thirdResults = thirdResults;
        this.fourthResults = fourthResults;
    }

    /**
     * The four results are handled alike and in order. Each is skipped when null or empty.
     * Otherwise, when syncDeletion is set, deleteModels receives helper.a(results), computed
     * before c() runs on that same results.
     */
    @Override // com.calvotro.ibetter.IV.a_2
    public void execute(IV helper) {
        BV realmResults = this.firstResults;
        if (realmResults != null && realmResults.size() > 0) {
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.a(this.firstResults));
            }
            this.firstResults.c();
        }
        BV realmResults2 = this.secondResults;
        if (realmResults2 != null && realmResults2.size() > 0) {
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.a(this.secondResults));
            }
            this.secondResults.c();
        }
        BV realmResults3 = this.thirdResults;
        if (realmResults3 != null && realmResults3.size() > 0) {
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.a(this.thirdResults));
            }
            this.thirdResults.c();
        }
        BV realmResults4 = this.fourthResults;
        if (realmResults4 != null && realmResults4.size() > 0) {
            if (this.syncDeletion) {
                CloudSyncHelper.deleteModels(this.context, helper, helper.a(this.fourthResults));
            }
            this.fourthResults.c();
        }
    }
}
