/*
 * Maps four Realm models (schedules, records, reminders and achievements) to and from cloud sync
 * commits, and wraps account actions on the cloud client. On the way out, createCommit copies a
 * model, turns creation times from milliseconds into seconds and adds one to months where the
 * model has them, then tags the commit with a type code from 3001 to 3004. collectAllCommits does
 * this for every stored row, marking each as a PUT commit. On the way in, applyCommits converts
 * those fields back and upserts or deletes rows in the Realm it is given. Static helpers reach a
 * shared instance through InstanceHolder, or the CloudNetController singleton.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncDataModel;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.message.CSMessageUserSignOut;
import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.SyncRelationAchievement;
import com.calvotro.ibetter.models.SyncRelationRecord;
import com.calvotro.ibetter.models.SyncRelationReminder;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Callback;

/**
 * createCommit and applyCommits must use the same type codes, because applyCommits skips any
 * commit whose code it does not recognise.
 */
public class CloudSyncHelper extends BaseCloudSyncHelper {

    public CloudSyncHelper() {
        // The registry is handed this helper, so each helper instance gets its own registry bound
        // to it.
        this.modelTypes = new ModelTypeRegistry(this);
    }

    /**
     * Returns the {@link AbstractCloudSync} for the given context.
     *
     * @param context the current context.
     * @return the {@link AbstractCloudSync} of the context.
     */
    @Override
    public AbstractCloudSync getCloudClient(Context context) {
        return CloudNetController.getInstance(context);
    }

    /**
     * Opens the profile edit page.
     *
     * @param activity the current activity.
     */
    public static void openEditProfile(final Activity activity) {
        AbstractCloudSync absPluto = CloudNetController.getInstance(activity);
        // The edit page URL is built from DateUtils.getBaseUrl() and passed to loginWithDeviceId
        // together with the activity.
        String weburl = DateUtils.getBaseUrl() + "/m/users/edit";
        absPluto.loginWithDeviceId(activity, weburl);
    }

    /**
     * Restores the inbox cached in the local storage, then fetches the inbox.
     *
     * @param context the current context.
     */
    public static void restoreInbox(final Context context) {
        SharedPreferences prefs = ReviewHelper.getPreferences(context);
        // A missing cached value gives null, and each later step runs only when the step before it
        // produced something, so with no cache the method goes straight to the network fetch.
        String inboxJson = prefs.getString("CS_PREFERENCE_KEY_INBOX", null);
        CSInboxEntity inboxEntity = null;
        if (inboxJson != null) {
            inboxEntity = new Gson().fromJson(inboxJson, CSInboxEntity.class);
        }
        CSMessageInbox inboxMessage = null;
        if (inboxEntity != null) {
            inboxMessage = new CSMessageInbox(inboxEntity);
        }
        if (inboxMessage != null) {
            // The cached inbox is posted before the fetch below is queued, so subscribers get the
            // old messages at once; InboxCallback handles the fresh result later.
            EventBus.getDefault().post(inboxMessage);
        }
        AbstractCloudSync absPluto = CloudNetController.getInstance(context);
        absPluto.authService.fetchInbox().enqueue(new InboxCallback(absPluto));
    }

    /**
     * Refreshes the signed-in user and re-registers the device; both requests are queued
     * asynchronously through Retrofit, so the method returns before either one answers.
     */
    public static void refreshUserData(final Context context) {
        AbstractCloudSync absPluto = CloudNetController.getInstance(context);
        // The token is copied into AppApplication.appKey before any request is queued, so it is
        // already set when either callback runs.
        AppApplication.appKey = UserSession.getToken(context);
        // A single RefreshUserCallback is created on first use and kept on the client, so later
        // refreshes reuse the same callback object.
        if (absPluto.refreshUserCallback == null) {
            absPluto.refreshUserCallback = new RefreshUserCallback(absPluto);
        }
        Callback<CSRefreshUserEntity> refreshCallback = absPluto.refreshUserCallback;
        absPluto.authService.refreshUser().enqueue(refreshCallback);
        AbstractCloudSync cloudNetController = CloudNetController.getInstance(context);
        AuthService apiService = cloudNetController.authService;
        Context appContext = AbstractCloudSync.appContext;
        SecondResponseCallback proxy = new SecondResponseCallback(cloudNetController);
        Map<String, String> commonHeaders = cloudNetController.getCommonHeaders();
        // The device is registered under the Settings.Secure android_id read through the app
        // context, with the client's common headers and an empty map; SecondResponseCallback
        // receives the reply.
        apiService.registerDevice(Settings.Secure.getString(appContext.getContentResolver(), "android_id"),
                commonHeaders, new HashMap<>()).enqueue(proxy);
    }

    /**
     * Being logged in means only that a cached user object exists; no server check is made.
     */
    public static boolean isLoggedIn(final Context context) {
        return BaseCloudSyncHelper.getUser(context) != null;
    }

    /**
     * Both static wrappers go through the shared InstanceHolder instance and differ only in the
     * commit type they pass to commitModels: DELETE here and PUT in updateModels.
     */
    public static <T extends RealmObject> void deleteModels(Context context, Realm realmHelper, List<T> realmObjectList) {
        CloudSyncHelper.InstanceHolder.INSTANCE.commitModels(context, realmHelper, realmObjectList, "DELETE");
    }

    public static <T extends RealmObject> void updateModels(final Context context, final Realm realmHelper,
                                                            final List<T> realmObjectList) {
        CloudSyncHelper.InstanceHolder.INSTANCE.commitModels(context, realmHelper, realmObjectList, "PUT");
    }

    /**
     * Decodes the image at the url in the given size and hands it to the callback.
     */
    @Override
    public void loadBitmap(final int rounded, final int borderColor, final String iconUrl, final BitmapCallback callback) {
        Uri uri = Uri.parse(iconUrl);
        // Disk and memory caches are both disabled, so every call downloads and decodes the image
        // again.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).disableDiskCache().disableMemoryCache()
                .setResizeOptions(new ResizeOptions(rounded, borderColor, 2048.f, 0.6666667f)).build();
        // Using Runnable::run as the executor delivers the result on whatever thread the pipeline
        // finishes on, so the callback must not assume it is on the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new BitmapCallbackSubscriber(this, callback),
                Runnable::run);
    }

    /**
     * Imports server commits into the given Realm. PUT and PATCH upsert a model built from the
     * commit's attribute object, DELETE removes a row by unique ID, and any other commit type is
     * skipped. A null or empty list does nothing. The caller must hold an open write transaction
     * on realm, because copyToRealmOrUpdate requires one.
     */
    @Override
    public void applyCommits(final Context context, final Realm realm, final List<CSSyncCommitModel> commitModelList) {
        if ((commitModelList != null) && (commitModelList.size() > 0)) {
            for (CSSyncCommitModel csSyncCommitModel : commitModelList) {
                String commitType = csSyncCommitModel.getCommit_type();
                switch (commitType) {
                    case "PATCH":
                    case "PUT": {
                        if (csSyncCommitModel.getModel_type() != null) {
                            String model_type = csSyncCommitModel.getModel_type();
                            // The attribute must already be an instance of the Realm model class
                            // that matches the type code; otherwise the casts below throw
                            // ClassCastException.
                            CSBaseSyncAttribute csAttribute = csSyncCommitModel.getData().getAttribute();
                            String model_id = csSyncCommitModel.getModel_id();
                            CSBaseSyncRelationship csRelationship = csSyncCommitModel.getData().getRelationship();
                            RealmObject realmObject = null;
                            if (model_type != null && csAttribute != null) {
                                if (model_type.equals("3001")) {
                                    RealmSchedule schedule = (RealmSchedule) csAttribute;
                                    realmObject = schedule;
                                    schedule.setUniqueID(model_id);
                                    // Incoming times are in seconds and stored times in
                                    // milliseconds, so 1500 becomes 1500000; createCommit divides
                                    // by 1000 when sending.
                                    schedule.setCreateAt(schedule.getCreateAt() * 1000L);
                                    // Months go through toLocalMonth here, while createCommit adds
                                    // one to them when sending.
                                    schedule.setMonth(BaseCloudSyncHelper.toLocalMonth(schedule.getMonth()));
                                    schedule.resetStartTime();
                                } else if (model_type.equals("3002")) {
                                    RealmRecord record = (RealmRecord) csAttribute;
                                    realmObject = record;
                                    SyncRelationRecord relation = (SyncRelationRecord) csRelationship;
                                    // Only the first schedule ID in the relationship is kept; a
                                    // missing or empty list leaves the record's schedule ID
                                    // unchanged.
                                    if (relation != null && relation.getScheduleId() != null
                                            && relation.getScheduleId().size() > 0) {
                                        record.setScheduleId((String) relation.getScheduleId().get(0));
                                    }
                                    record.setCreateAt(record.getCreateAt() * 1000L);
                                    record.setMonth(BaseCloudSyncHelper.toLocalMonth(record.getMonth()));
                                    record.resetRecordTime();
                                    record.setUniqueID(model_id);
                                } else if (model_type.equals("3003")) {
                                    RealmReminder reminder = (RealmReminder) csAttribute;
                                    realmObject = reminder;
                                    SyncRelationReminder relation = (SyncRelationReminder) csRelationship;
                                    if (relation != null && relation.getScheduleId() != null
                                            && relation.getScheduleId().size() > 0) {
                                        reminder.setScheduleId((String) relation.getScheduleId().get(0));
                                    }
                                    reminder.setUniqueID(model_id);
                                    // Reminders have no creation time or month to convert; instead
                                    // a request ID is generated after the unique ID has been set.
                                    reminder.generateRequestId();
                                } else if (model_type.equals("3004")) {
                                    RealmAchievement achievement = (RealmAchievement) csAttribute;
                                    realmObject = achievement;
                                    SyncRelationAchievement relation = (SyncRelationAchievement) csRelationship;
                                    if (relation != null && relation.getScheduleId() != null
                                            && relation.getScheduleId().size() > 0) {
                                        achievement.setScheduleId((String) relation.getScheduleId().get(0));
                                    }
                                    achievement.setCreateAt(achievement.getCreateAt() * 1000L);
                                    achievement.setUniqueID(model_id);
                                }
                            }
                            // An unknown type code or a null realm leaves nothing to write;
                            // otherwise copyToRealmOrUpdate inserts the row or overwrites the one
                            // with the same primary key.
                            if (realmObject != null && realm != null) {
                                realm.copyToRealmOrUpdate(realmObject, new ImportFlag[0]);
                            }
                        }
                        break;
                    }
                    case "DELETE": {
                        if (csSyncCommitModel.getModel_type() != null) {
                            // Rows are deleted by unique ID in the model class that matches the
                            // code; unknown codes are ignored.
                            switch (csSyncCommitModel.getModel_type()) {
                                case "3001":
                                    AppUtils.deleteByUniqueId(realm, csSyncCommitModel.getModel_id(), RealmSchedule.class);
                                    break;
                                case "3004":
                                    AppUtils.deleteByUniqueId(realm, csSyncCommitModel.getModel_id(), RealmAchievement.class);
                                    break;
                                case "3003":
                                    AppUtils.deleteByUniqueId(realm, csSyncCommitModel.getModel_id(), RealmReminder.class);
                                    break;
                                case "3002":
                                    AppUtils.deleteByUniqueId(realm, csSyncCommitModel.getModel_id(), RealmRecord.class);
                                    break;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds a PUT commit for every stored schedule, record, reminder and achievement, in that
     * order, using its own default Realm instance.
     */
    @Override
    public List<CSSyncCommitModel> collectAllCommits(final Context context) {
        Realm realm = Realm.getDefaultInstance();
        List<RealmSchedule> scheduleList = AppUtils.queryAllModels(realm, RealmSchedule.class);
        realm.checkIfValid();
        List<RealmRecord> recordList = new RealmQuery<>(realm, RealmRecord.class).findAll();
        realm.checkIfValid();
        List<RealmReminder> reminderList = new RealmQuery<>(realm, RealmReminder.class).findAll();
        realm.checkIfValid();
        List<RealmAchievement> achievementList = new RealmQuery<>(realm, RealmAchievement.class).findAll();
        List<CSSyncCommitModel> commitList = new ArrayList<>();
        if (scheduleList.size() > 0) {
            for (RealmSchedule schedule : scheduleList) {
                CSSyncCommitModel model = createCommit(context, realm, schedule);
                model.setCommit_type("PUT");
                commitList.add(model);
            }
        }
        if ((recordList != null) && (recordList.size() > 0)) {
            for (RealmRecord record : recordList) {
                CSSyncCommitModel model = createCommit(context, realm, record);
                model.setCommit_type("PUT");
                commitList.add(model);
            }
        }
        if ((reminderList != null) && (reminderList.size() > 0)) {
            for (RealmReminder reminder : reminderList) {
                CSSyncCommitModel model = createCommit(context, realm, reminder);
                model.setCommit_type("PUT");
                commitList.add(model);
            }
        }
        if ((achievementList != null) && (achievementList.size() > 0)) {
            for (RealmAchievement achievement : achievementList) {
                CSSyncCommitModel model = createCommit(context, realm, achievement);
                model.setCommit_type("PUT");
                commitList.add(model);
            }
        }
        // The Realm can be closed here because createCommit detaches managed rows with
        // copyFromRealm, so the returned commits hold no reference to this Realm.
        realm.close();
        return commitList;
    }

    /**
     * Wraps one model in a new commit with a random commit ID, the current time in seconds, schema
     * version 1 and an empty parent ID. An object of any other class still produces a commit, with
     * type 0, a null model ID and no relationship.
     */
    @Override
    public CSSyncCommitModel createCommit(final Context context, final Realm realm, final RealmObject realmObject) {
        CSBaseSyncAttribute csAttribute = null;
        CSBaseSyncRelationship csRelationship = null;
        String model_type = "0";
        String model_id = null;
        // Managed rows are detached first, so the unit conversions below change only the copy and
        // never the database. An unmanaged object is changed in place, so the caller's own object
        // ends up holding the converted values.
        if (RealmObject.isManaged(realmObject) && RealmObject.isValid(realmObject)) {
            csAttribute = (CSBaseSyncAttribute) realm.copyFromRealm(realmObject);
        } else {
            csAttribute = (CSBaseSyncAttribute) realmObject;
        }
        if (realmObject instanceof RealmSchedule) {
            // Schedules send no relationship. Milliseconds become seconds and the month goes up by
            // one: a createAt of 1500000 becomes 1500, and month 0 becomes 1.
            model_type = "3001";
            model_id = ((RealmSchedule) csAttribute).getUniqueID();
            ((RealmSchedule) csAttribute).setCreateAt(((RealmSchedule) csAttribute).getCreateAt() / 1000);
            ((RealmSchedule) csAttribute).setMonth(((RealmSchedule) csAttribute).getMonth() + 1);
        } else if (realmObject instanceof RealmRecord) {
            model_type = "3002";
            model_id = ((RealmRecord) csAttribute).getUniqueID();
            ((RealmRecord) csAttribute).setCreateAt(((RealmRecord) csAttribute).getCreateAt() / 1000);
            ((RealmRecord) csAttribute).setMonth(((RealmRecord) csAttribute).getMonth() + 1);
            // The relationship is a one-element list holding the record's schedule ID, even when
            // that ID is null.
            csRelationship = new SyncRelationRecord(Collections.singletonList(((RealmRecord) csAttribute).getScheduleId()));
        } else if (realmObject instanceof RealmReminder) {
            model_type = "3003";
            model_id = ((RealmReminder) csAttribute).getUniqueID();
            csRelationship = new SyncRelationReminder(Collections.singletonList(((RealmReminder) csAttribute).getScheduleId()));
        } else if (realmObject instanceof RealmAchievement) {
            model_type = "3004";
            model_id = ((RealmAchievement) csAttribute).getUniqueID();
            ((RealmAchievement) csAttribute).setCreateAt(((RealmAchievement) csAttribute).getCreateAt() / 1000);
            csRelationship = new SyncRelationAchievement(Collections.singletonList(((RealmAchievement) csAttribute).getScheduleId()));
        }
        CSSyncDataModel dataModel = new CSSyncDataModel();
        dataModel.setAttribute(csAttribute);
        dataModel.setRelationship(csRelationship);
        CSSyncCommitModel commitModel = new CSSyncCommitModel();
        commitModel.setCommit_id(UUID.randomUUID().toString());
        commitModel.setModel_id(model_id);
        commitModel.setModel_type(model_type);
        // committed_at is in seconds, the same unit as the converted creation times.
        commitModel.setCommitted_at(System.currentTimeMillis() / 1000L);
        commitModel.setData(dataModel);
        commitModel.setSchema_version("1");
        commitModel.setParent_id("");
        return commitModel;
    }

    /**
     * The steps run in a fixed order: preferences, user state, stored sync commits, the in-memory
     * user, the pro flag and cookies are all cleared before CSMessageUserSignOut is posted, so
     * subscribers already see the signed-out state.
     */
    public void signOut(final Context context) {
        context.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOUD_USER", Context.MODE_PRIVATE).edit().clear().apply();
        ReviewHelper.setUserState(context, "0");
        Realm realm = getDatabase().getRealm();
        // Every CSRealmSyncCommitWrapperModel row is deleted before the Realm obtained from
        // getDatabase() is closed.
        CSRealmSyncCommitWrapperModel.deleteAllModel(realm);
        realm.close();
        AppApplication.userInfo = null;
        ReviewHelper.setLoggedIn(context, false);
        AppPreferences.setPro(context, false);
        // From API 22 (LOLLIPOP_MR1) on, cookies are cleared through CookieManager and then
        // flushed; older versions go through CookieSyncManager to push the removal to storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        EventBus.getDefault().post(new CSMessageUserSignOut());
    }

    /**
     * The instance holder.
     */
    public static class InstanceHolder {
        /**
         * Holder idiom: INSTANCE is created when InstanceHolder is first used, and JVM class
         * initialization makes that happen only once; deleteModels and updateModels rely on it.
         */
        public static final CloudSyncHelper INSTANCE = new CloudSyncHelper();
    }
}
