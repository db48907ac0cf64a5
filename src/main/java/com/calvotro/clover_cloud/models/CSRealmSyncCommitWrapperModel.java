/*
 * Stores sync commits in Realm as rows keyed by commitId. Each row holds a model ID, a JSON
 * payload, a creation time and a push state stored as an int. The static helpers take a Realm from
 * the caller and save, query, delete or change the state of rows, and PUSH_STATE converts between
 * the stored int and the enum. A new row starts as WAIT_TO_PUSH, and resetState moves PUSHING and
 * PUSHED rows back to it. Every helper that queries first calls checkIfValid, so a closed Realm
 * throws before any query runs.
 */
package com.calvotro.clover_cloud.models;

import io.realm.Realm;
import io.realm.RealmCollection;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class CSRealmSyncCommitWrapperModel extends RealmObject {
    /**
     * Primary key, so insertOrUpdate replaces an existing row with the same commitId instead of
     * adding a duplicate.
     */
    @PrimaryKey
    public String commitId;
    public long createTime;
    public String jsonString;
    public String modelId;
    /**
     * Holds a PUSH_STATE index, not the enum; read it through getPushState to get the enum.
     */
    public int pushState;

    public enum PUSH_STATE {
        WAIT_TO_PUSH(0),
        PUSHING(1),
        PUSHED(2),
        WAIT_TO_PULL(3);
        
        public int index;

        private PUSH_STATE(int index) {
            this.index = index;
        }

        /**
         * Searches the four states by index; an unknown int such as 7 falls back to WAIT_TO_PUSH
         * instead of throwing. It takes an int, so it does not clash with the enum's
         * valueOf(String).
         */
        public static PUSH_STATE valueOf(int index) {
            for (PUSH_STATE state : values()) {
                if (state.getIndex() == index) {
                    return state;
                }
            }
            return WAIT_TO_PUSH;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /**
     * createTime comes from the wall clock at construction, and pushState starts at 0
     * (WAIT_TO_PUSH).
     */
    public CSRealmSyncCommitWrapperModel() {
        realmSet$createTime(System.currentTimeMillis());
        realmSet$pushState(PUSH_STATE.WAIT_TO_PUSH.getIndex());
    }

    public CSRealmSyncCommitWrapperModel(String commitId, String modelId, String jsonString) {
        this();
        realmSet$commitId(commitId);
        realmSet$modelId(modelId);
        realmSet$jsonString(jsonString);
    }

    /**
     * Runs the insert as an async transaction with no success or error callbacks, so the method
     * returns before the row is written. Use saveSync when the row must exist on return.
     */
    public static void save(Realm realm, CSRealmSyncCommitWrapperModel module) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(module);
            }
        }, null, null);
    }

    /**
     * Returns live Realm results rather than copies, tied to this Realm instance and its thread.
     */
    public static List<CSRealmSyncCommitWrapperModel> getAllModels(Realm realm) {
        realm.checkIfValid();
        return new RealmQuery<>(realm, CSRealmSyncCommitWrapperModel.class).findAll();
    }

    public static List<CSRealmSyncCommitWrapperModel> getAllModelsByState(Realm realm, PUSH_STATE state) {
        realm.checkIfValid();
        RealmQuery realmQuery = new RealmQuery<>(realm, CSRealmSyncCommitWrapperModel.class);
        // The query matches the stored int, so the enum is compared by index; for example, PUSHING
        // becomes 1.
        realmQuery.equalTo("pushState", Integer.valueOf(state.getIndex()));
        return realmQuery.findAll();
    }

    /**
     * Blocks until insertOrUpdate commits; if the transaction throws, Realm cancels it and
     * rethrows.
     */
    public static void saveSync(Realm realm, CSRealmSyncCommitWrapperModel module) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(module);
            }
        });
    }

    public static void deleteAllModel(Realm realm) {
        realm.checkIfValid();
        final RealmCollection result = new RealmQuery<>(realm, CSRealmSyncCommitWrapperModel.class).findAll();
        if (result.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Returns a detached copy made with copyFromRealm, so the object can be used after the Realm
     * closes, and changes to it are not written back. Returns null when no row matches; since
     * commitId is the primary key, at most one row can match.
     */
    public static CSRealmSyncCommitWrapperModel getModelById(Realm realm, String id) {
        realm.checkIfValid();
        RealmQuery realmQuery = new RealmQuery<>(realm, CSRealmSyncCommitWrapperModel.class);
        realmQuery.equalTo("commitId", id);
        RealmResults<CSRealmSyncCommitWrapperModel> result = realmQuery.findAll();
        if (result.size() > 0) {
            return (CSRealmSyncCommitWrapperModel) realm.copyFromRealm(result.get(0));
        }
        return null;
    }

    public static void deleteModelById(Realm realm, String id) {
        realm.checkIfValid();
        RealmQuery realmQuery = new RealmQuery<>(realm, CSRealmSyncCommitWrapperModel.class);
        realmQuery.equalTo("commitId", id);
        final RealmCollection result = realmQuery.findAll();
        if (result.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Opens its transaction by hand with begin and commit, so it must not be called while a
     * transaction is already open on this Realm.
     */
    public static void deleteModelByStateSync(Realm realm, PUSH_STATE state) {
        realm.checkIfValid();
        RealmQuery realmQuery = new RealmQuery<>(realm, CSRealmSyncCommitWrapperModel.class);
        realmQuery.equalTo("pushState", Integer.valueOf(state.getIndex()));
        RealmResults<CSRealmSyncCommitWrapperModel> result = realmQuery.findAll();
        if (result.size() > 0) {
            realm.beginTransaction();
            result.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Finds the first row with this commitId and writes the new state to it; if no row is found,
     * nothing happens.
     */
    public static void changeModelStateById(Realm realm, String id, PUSH_STATE state) {
        realm.checkIfValid();
        RealmQuery realmQuery = new RealmQuery<>(realm, CSRealmSyncCommitWrapperModel.class);
        realmQuery.equalTo("commitId", id);
        CSRealmSyncCommitWrapperModel result = (CSRealmSyncCommitWrapperModel) realmQuery.findFirst();
        if (result != null) {
            realm.beginTransaction();
            // The validity check runs after beginTransaction, so a row deleted between the query
            // and the write is skipped.
            if (result.isValid()) {
                result.setPushState(state);
            }
            realm.commitTransaction();
        }
    }

    /**
     * Moves every PUSHING or PUSHED row back to WAIT_TO_PUSH: rows in states 1 and 2 become 0, and
     * WAIT_TO_PULL (3) rows are left alone. The transaction opens even when no row matches.
     */
    public static void resetState(Realm mRealm) {
        mRealm.checkIfValid();
        RealmQuery realmQuery = new RealmQuery<>(mRealm, CSRealmSyncCommitWrapperModel.class);
        realmQuery.equalTo("pushState", Integer.valueOf(PUSH_STATE.PUSHED.getIndex()));
        // Combine the two state conditions with "or"
        realmQuery.or();
        realmQuery.equalTo("pushState", Integer.valueOf(PUSH_STATE.PUSHING.getIndex()));
        RealmResults<CSRealmSyncCommitWrapperModel> results = realmQuery.findAll();
        mRealm.beginTransaction();
        for (CSRealmSyncCommitWrapperModel realmCSCommitWrapper : results) {
            realmCSCommitWrapper.setPushState(PUSH_STATE.WAIT_TO_PUSH);
        }
        mRealm.commitTransaction();
    }

    public String realmGet$commitId() {
        return this.commitId;
    }

    public long realmGet$createTime() {
        return this.createTime;
    }

    public String realmGet$jsonString() {
        return this.jsonString;
    }

    public String realmGet$modelId() {
        return this.modelId;
    }

    public int realmGet$pushState() {
        return this.pushState;
    }

    public void realmSet$commitId(String commitId) {
        this.commitId = commitId;
    }

    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    public void realmSet$jsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void realmSet$modelId(String modelId) {
        this.modelId = modelId;
    }

    public void realmSet$pushState(int pushState) {
        this.pushState = pushState;
    }

    public String getCommitId() {
        return realmGet$commitId();
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public String getJsonString() {
        return realmGet$jsonString();
    }

    public String getModelId() {
        return realmGet$modelId();
    }

    /**
     * Converts the stored int through PUSH_STATE.valueOf, so an unexpected stored value reads as
     * WAIT_TO_PUSH.
     */
    public PUSH_STATE getPushState() {
        return PUSH_STATE.valueOf(realmGet$pushState());
    }

    public CSRealmSyncCommitWrapperModel setCommitId(String commitId) {
        realmSet$commitId(commitId);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setCreateTime(long createTime) {
        realmSet$createTime(createTime);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setJsonString(String jsonString) {
        realmSet$jsonString(jsonString);
        return this;
    }

    public CSRealmSyncCommitWrapperModel setModelId(String modelId) {
        realmSet$modelId(modelId);
        return this;
    }

    /**
     * Stores the enum's index; for example, PUSHED writes 2.
     */
    public CSRealmSyncCommitWrapperModel setPushState(PUSH_STATE mPushState) {
        realmSet$pushState(mPushState.getIndex());
        return this;
    }
}
