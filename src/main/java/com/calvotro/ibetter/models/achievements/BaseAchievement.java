/*
 * Works out which numbered levels of an achievement an entry has newly reached. It also builds the
 * text and icon paths shown for a level from a token and the level value. The constructor calls
 * the abstract init. getNewArchivedAchievementWithEntry reads the existing records from the
 * default Realm and calls the subclass's check for each level that is not already recorded.
 * checkAchievementsWithEntry runs that search for a group of achievements on a pool thread, chosen
 * by an integer type. Next, on the main thread, it plays a sound and shows a full-screen pager
 * popup. Last, on a pool thread again, it saves the records and posts a MessageNewAchievement
 * event.
 */
package com.calvotro.ibetter.models.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.DimPopupWindow;
import com.calvotro.ibetter.DismissClickListener2;
import com.calvotro.ibetter.DismissPopupClickListener;
import com.calvotro.ibetter.AchievementPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import com.calvotro.ibetter.PagerDismissListener;
import com.calvotro.ibetter.ShowPopupRunnable;
import com.calvotro.ibetter.ToStringHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class BaseAchievement {

    /**
     * Runs from the base constructor, before any subclass field initializers, so a subclass field
     * that has an initializer gets that value back after init returns.
     */
    public abstract void init();
    /**
     * Returns true when the level achievementValue is reached; getNewArchivedAchievementWithEntry
     * calls it once per unrecorded level with its own open Realm, and entityID may be null there.
     */
    abstract public boolean check(Realm realmHelper, String entityID, int achievementValue, long entryDate);
    /**
     * When true and the caller does not force display, the title and description give the hidden
     * or locked text unless Pro is enabled.
     */
    abstract public boolean isHided(int value);

    /**
     * For NONE and SINGLE, a level that is already recorded is skipped; for REPEAT, and for any
     * unlisted value, the level is checked again on every pass.
     */
    public static final int REPEAT_TYPE_NONE = 0;
    public static final int REPEAT_TYPE_REPEAT = 1;
    public static final int REPEAT_TYPE_SINGLE = 2;

    /**
     * Used for resource, asset and preference lookups; in checkAchievementsWithEntry it is the
     * Activity passed in.
     */
    public Context mContext;

    /**
     * Prefix of string resource names such as "<token>_name_<value>" and the key used to query
     * stored RealmAchievement records.
     */
    public String mToken;
    public int mId;
    /**
     * MessageFormat pattern whose {0} receives the level value.
     */
    public String mDescription;
    /**
     * Name segment of the small icon used when a value is not in mValues.
     */
    public String mPlaceHolderIcon;
    public String mUnAchievementIconName;
    /**
     * Joined directly with the level value, e.g. "days_" and 7 give "days_7".
     */
    public String mIconName;
    public String mBundleId;

    /**
     * Returned for every level by the base getRepeatTypeWithValue.
     */
    public int mRepeatType;
    public int mOrder;

    /**
     * 需要check的成就value的列表，如果为null或为空，那么就根据mValues来check
     */
    public List<Integer> mValuesToCheck;

    /**
     * 此成就包含的各级数值
     */
    public List<Integer> mValues;

    /**
     * 为true时，一个成就的不同级别，都与一个对应的EntityId绑定，变成隶属于此EntityId
     */
    public boolean mIsNeedSchedule = true;

    public boolean mIsNeedLine = true;

    /**
     * A null list means getNewArchivedAchievementWithEntry checks every level in mValues.
     */
    public BaseAchievement(Context context) {
        this(context, null);
    }

    public BaseAchievement(Context context, List<Integer> valuesToCheck) {
        mContext = context;
        mValuesToCheck = valuesToCheck;
        // mValuesToCheck is assigned first, so init can already read it.
        init();
    }

    /**
     * The base version ignores value; a subclass overrides this to give different levels different
     * repeat types.
     */
    public int getRepeatTypeWithValue(int value) {
        return mRepeatType;
    }
    public int getId() {
        return mId;
    }
    public String getBundleId() {
        return mBundleId;
    }
    public List<Integer> getValues() {
        return mValues;
    }
    public List<Integer> getValuesToCheck() {
        return mValuesToCheck;
    }
    public boolean isNeedSchedule() {
        return mIsNeedSchedule;
    }

    public boolean isNeedLine() {
        return mIsNeedLine;
    }

    public BaseAchievement setToken(String token) {
        mToken = token;
        return this;
    }

    /**
     * Null or an empty list makes the checks fall back to mValues.
     */
    public BaseAchievement setValuesToCheck(List<Integer> valuesToCheck) {
        mValuesToCheck = valuesToCheck;
        return this;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * A linear search with boxed equality; mValues must be non-null, because getStoryWithValue
     * calls this without its own null test.
     */
    public boolean isSupportValue(int value) {
        return mValues.indexOf(value) >= 0;
    }

    public String getPlaceHolderIcon() {
        return mPlaceHolderIcon;
    }

    public BaseAchievement setPlaceHolderIcon(String resourceUrl) {
        mPlaceHolderIcon = resourceUrl;
        return this;
    }

    /**
     * Joins the small-icon asset prefix, mUnAchievementIconName and a placeholder suffix through
     * ToStringHelper.
     */
    public String getUnAchievementIconName() {
        return ToStringHelper.appendTwo(
                ToStringHelper.newBuilder("asset:///achievement_small/ico_ac_s_"),
                mUnAchievementIconName,
                "placeholder@3x.png"
        );
    }

    public String getTitleWithValue(int value) {
        // Forces display, so this overload never gives the hidden-achievement text.
        return getTitleWithValue(value, true);
    }

    /**
     * With token "mission" and value 3, this looks up the resource "mission_name_3". getIdentifier
     * returns 0 for an unknown name, and getString(0) then throws Resources.NotFoundException here
     * because nothing catches it. It returns null when mValues or mToken is unset, or when the
     * value is unsupported.
     */
    public String getTitleWithValue(int value, boolean isForcedShow) {
        if (mValues != null && mToken != null) {
            if (isHided(value) && !isForcedShow && !AppPreferences.isProEnabled(mContext)) {
                return mContext.getString(R.string.hidden_achievement);
            }
            else {
                if (isSupportValue(value)) {
                    String name = mToken + "_name_" + value;
                    int identifier = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
                    return mContext.getResources().getString(identifier);
                }
            }
        }
        return null;
    }

    /**
     * Never hidden; a missing "<token>_story_<value>" resource comes back as null through the
     * catch.
     */
    public String getStoryWithValue(int value) {
        if (mToken != null && isSupportValue(value)) {
            String name = mToken + "_story_" + value;
            int identifier = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
            try {
                return mContext.getResources().getString(identifier);
            } catch (Resources.NotFoundException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * For the pattern "Reach {0} days" and 7, this gives "Reach 7 days". MessageFormat formats the
     * number for the default locale, so 1000 may come out as "1,000". trim removes the whitespace
     * around the result.
     */
    public String getDescriptionWithValue(int value) {
        if (mDescription != null) {
            MessageFormat messageFormat = new MessageFormat(mDescription);
            return messageFormat.format(new Object[]{value}).trim();
        }
        return null;
    }

    /**
     * Uses the same hide rule as getTitleWithValue and gives the locked description instead of the
     * formatted one.
     */
    public String getDescriptionWithValue(int value, boolean isForcedShow) {
        if (isHided(value) && !isForcedShow && !AppPreferences.isProEnabled(mContext)) {
            return mContext.getString(R.string.achievement_des_locked);
        } else {
            return getDescriptionWithValue(value);
        }
    }

    public String getIconHdWithValue(int value) {
        if (mValues != null && mIconName != null) {
            // An unsupported value gives an empty string here, not the placeholder icon that the
            // small-icon methods use.
            if (!isSupportValue(value))
                return "";

            String name = mIconName + value;
            // mToken must be non-null once mIconName and mValues are set, or equals throws; the
            // total_days token has no HD icon and gets null.
            if (mToken.equals("total_days")) {
                return null;
            } else {
                return ToStringHelper.concatThree("asset:///achievement_hd/ico_ac_", name, "@3x.png");
            }
        }
        return null;
    }

    public String getIconSmallLocalUrlWithValue(int value) {
        if (mValues != null && mIconName != null) {
            if (!isSupportValue(value))
                return ToStringHelper.appendTwo(
                        ToStringHelper.newBuilder("achievement_small/ico_ac_s_"),
                        mPlaceHolderIcon,
                        "@3x.png"
                );

            String name = mIconName + value;
            return ToStringHelper.concatThree(
                    "achievement_small/ico_ac_s_",
                    name,
                    "@3x.png"
            );
        }
        return null;
    }

    public String getIconSmallWithValue(int value) {
        if (mValues != null && mIconName != null) {
            if (!isSupportValue(value))
                return ToStringHelper.appendTwo(
                        ToStringHelper.newBuilder("asset:///achievement_small/ico_ac_s_"),
                        mPlaceHolderIcon,
                        "@3x.png"
                );

            String name = mIconName + value;
            return ToStringHelper.concatThree(
                    "asset:///achievement_small/ico_ac_s_",
                    name,
                    "@3x.png"
            );
        }
        return null;
    }

    /**
     * Returns records for levels newly reached, without saving them. Opens and closes its own
     * Realm.
     */
    public List<RealmAchievement> getNewArchivedAchievementWithEntry(String entityId, long entryDate) {
        // Collects unsaved records for the levels reached by this entry; the caller saves them.
        List<RealmAchievement> newArchivedAchievements = new ArrayList<>();

        Realm realmHelper = Realm.getDefaultInstance();
        List<RealmAchievement> existedAchievements;
        // Records are scoped to the entity when one is given and the achievement is per schedule;
        // otherwise every record for the token counts, whatever its entity.
        if (entityId != null && isNeedSchedule()) {
            existedAchievements = RealmAchievement.getModelByScheduleIdToken(realmHelper, entityId, mToken);
        }
        else {
            existedAchievements = RealmAchievement.getModelsByToken(realmHelper, mToken);
        }

        // Only the level values matter; duplicates from repeatable records are harmless because
        // the code only tests contains.
        List<Integer> existedValues = new ArrayList<>();
        if (existedAchievements.size() > 0) {
            for (RealmAchievement achievement : existedAchievements) {
                existedValues.add(achievement.getValue());
            }
        }

        // With valuesToCheck [3, 7, 14, 21], only those levels are checked, even if mValues holds
        // more.
        List<Integer> levels = mValues;
        if (mValuesToCheck != null && mValuesToCheck.size() > 0) {
            levels = mValuesToCheck;
        }

        //check只有当已经存在的成就表格中还没有记录的成就
        for (int level : levels) {
            boolean foundValue = false;

            //当表格中已经存在，达到此level的成就时，就不进行check了
            int type = getRepeatTypeWithValue(level);//0, 1, 2
            // NONE and SINGLE skip a recorded level. REPEAT and unknown types fall through to
            // break, so such a level can gain another record each time check succeeds.
            switch (type) {
                case REPEAT_TYPE_NONE:
                    if (existedValues.contains(level)) {
                        foundValue = true;
                    }
                    break;
                case REPEAT_TYPE_REPEAT:
                default:
                    break;
                case REPEAT_TYPE_SINGLE:
                    if (existedValues.contains(level)) {
                        foundValue = true;
                    }
                    break;
            }
            if (foundValue) {
                continue;
            }

            // The record carries the entity (possibly null), the token, the current time in
            // milliseconds, the level, its repeat type and the entry date.
            if (check(realmHelper, entityId, level, entryDate)) {//check成功
                newArchivedAchievements.add(
                        new RealmAchievement(entityId,
                                mToken,
                                Calendar.getInstance().getTimeInMillis(), level,
                                getRepeatTypeWithValue(level),
                                entryDate)
                );
            }
        }

        // The records come from the RealmAchievement constructor and were never added to this
        // Realm, so they stay usable after it is closed.
        realmHelper.close();
        return newArchivedAchievements;
    }

    /**
     * Choices for archiveAchievementType: 1 checks total days, days in a row at 3/7/14/21, mission
     * at 1/2/5 and other at 2/7/13. Type 3 checks the app-unused achievement, other at 9/10 and
     * days in a row at 0. Types 2, 4 and 7 each check one mission level, and type 6 checks other
     * at 3/11/12/14. Any other value, 5 included, builds an empty list, so nothing is shown or
     * saved.
     */
    public static void checkAchievementsWithEntry(final Activity context, final View anchorView, final String entityId,
                                                  final long entryDate, final int archiveAchievementType) {
        // The Realm queries and each subclass check run on the pool thread, not the caller's
        // thread.
        CSThreadpoolExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<RealmAchievement> allAchievements = new ArrayList<>();
                List<BaseAchievement> achievements = new ArrayList<>();
                switch (archiveAchievementType) {
                    case 1: {
                        achievements.add(new AchievementTotalDays(context));
                        achievements.add(new AchievementDaysInRow(context, Arrays.asList(3, 7, 14, 21)));
                        achievements.add(new AchievementMission(context, Arrays.asList(1, 2, 5)));
                        achievements.add(new AchievementOther(context, Arrays.asList(2, 7, 13)));
                        break;
                    }
                    case 2: {
                        achievements.add(new AchievementMission(context, Arrays.asList(3)));
                        break;
                    }
                    case 3: {
                        achievements.add(new AchievementAppUnused(context));
                        achievements.add(new AchievementOther(context, Arrays.asList(9, 10)));
                        achievements.add(new AchievementDaysInRow(context, Arrays.asList(0)));
                        break;
                    }
                    case 4: {
                        achievements.add(new AchievementMission(context, Arrays.asList(4)));
                        break;
                    }
                    case 6: {
                        achievements.add(new AchievementOther(context, Arrays.asList(3, 11, 12, 14)));
                        break;
                    }
                    case 7: {
                        achievements.add(new AchievementMission(context, Arrays.asList(6)));
                        break;
                    }
                }
                // Results are appended in list order, which becomes the page order of the popup.
                for (BaseAchievement achievement : achievements) {
                    List<RealmAchievement> tmpAchievements = achievement.getNewArchivedAchievementWithEntry(entityId, entryDate);
                    if (tmpAchievements.size() > 0) {
                        allAchievements.addAll(tmpAchievements);
                    }
                }

                String logInfo = "allAchievements: " + allAchievements;
                // With nothing new, the method stops here: no sound, no popup, no save and no
                // event.
                if (allAchievements.size() == 0) {
                    return;
                }
                // Sound and views must be handled on the main thread.
                CSThreadpoolExecutorHelper.getMainThreadInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String logInfo = ToStringHelper.newBuilder("allAchievements in main: ").append(allAchievements).toString();
                        // Without an anchorView, the sound and popup are skipped, but the records
                        // are still saved below.
                        if (allAchievements != null && allAchievements.size() != 0 && anchorView != null) {

                            // The application object must be an AppApplication, because it caches
                            // the shared SoundPool and sound ids.
                            AppApplication myApp = (AppApplication) context.getApplicationContext();
                            if (myApp != null) { //播放音效
                                // A one-element array lets the load listener read the sample id
                                // chosen later in this method.
                                final int[] pendingSoundId = {0};
                                // Created once and kept on the application, so later calls reuse
                                // the pool and the loaded samples. A pool with one stream plays
                                // one sound at a time.
                                if (myApp.soundPool == null) {
                                    myApp.soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
                                    // On first creation, play below runs before the samples finish
                                    // loading. This listener plays the chosen sample once its load
                                    // reports success (status 0).
                                    myApp.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                        @Override
                                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                            if (status == 0 && sampleId == pendingSoundId[0]) {
                                                soundPool.play(sampleId, 1f, 1f, 1, 0, 1.0f);
                                            }
                                        }
                                    });
                                    myApp.soundIds = new HashMap<>();
                                    try {
                                        AssetFileDescriptor afd1 = myApp.getAssets().openFd("sounds/achievement_1.mp3");
                                        int soundId_achievement_1 = myApp.soundPool.load(afd1, 1);
                                        afd1.close();
                                        AssetFileDescriptor afd2 = myApp.getAssets().openFd("sounds/achievement_2.mp3");
                                        int soundId_achievement_2 = myApp.soundPool.load(afd2, 1);
                                        afd2.close();
                                        myApp.soundIds.put("SOUND_ID_ACHIEVEMENT_1", soundId_achievement_1);
                                        myApp.soundIds.put("SOUND_ID_ACHIEVEMENT_2", soundId_achievement_2);
                                    } catch (Exception ex) {
                                    }
                                }

                                // Picks one of the two achievement sounds at random, each with
                                // even odds.
                                Random r = new Random();
                                boolean next = r.nextBoolean();
                                String sound = "SOUND_ID_ACHIEVEMENT_1";
                                if (!next) {
                                    sound = "SOUND_ID_ACHIEVEMENT_2";
                                }
                                int id = myApp.soundIds.get(sound);
                                // Set before play, so a late load-complete callback for the same
                                // sample plays it.
                                pendingSoundId[0] = id;
                                myApp.soundPool.play(id, 1f, 1f, 1, 0, 1.0f);
                            }

                            int width = WindowManager.LayoutParams.MATCH_PARENT;
                            int height = WindowManager.LayoutParams.MATCH_PARENT;

                            View contentView = LayoutInflater.from(context).inflate(R.layout.include_window_achievement, null);

                            ViewPager viewPager = contentView.findViewById(R.id.view_pager);
                            AchievementPagerAdapter achievementPagerAdapter = new AchievementPagerAdapter(context, viewPager);

                            // Records for which AppUtils.buildAchievementModel gives null are left
                            // out, so there may be fewer pages than records.
                            List<DataDisplayModel> models = new ArrayList<>();
                            for (RealmAchievement achievement : allAchievements) {
                                DataDisplayModel model = AppUtils.buildAchievementModel(context, achievement);
                                if (model != null) {
                                    models.add(model);
                                }
                            }
                            achievementPagerAdapter.showActions = true;
                            achievementPagerAdapter.setModels(models);
                            viewPager.setAdapter(achievementPagerAdapter);

                            DimPopupWindow popupWindow = new DimPopupWindow(context);
                            popupWindow.setContentView(contentView);
                            popupWindow.setWidth(width);
                            popupWindow.setHeight(height);
                            // A tap on the content view outside the pager dismisses the popup.
                            contentView.setOnClickListener(new DismissClickListener2(popupWindow));//关闭popupWindow
                            popupWindow.setTouchable(true);
                            popupWindow.setFocusable(true);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setOnDismissListener(new PagerDismissListener(achievementPagerAdapter));

                            // The adapter keeps the popup, so its close listener can dismiss it
                            // from a page.
                            achievementPagerAdapter.popupWindow = popupWindow;
                            achievementPagerAdapter.closeListener = new DismissPopupClickListener(achievementPagerAdapter);

                            // Shown through the anchor view's message queue, not inline.
                            anchorView.post(new ShowPopupRunnable(context, popupWindow, anchorView));
                        }

                        // Saving runs on a pool thread once the popup is set up, whether or not it
                        // was shown.
                        CSThreadpoolExecutorHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                Realm realmHelper = Realm.getDefaultInstance();
                                AppUtils.saveModelList(context, realmHelper, allAchievements, true);
                                realmHelper.close();

                                // Posted only after the save returns and its Realm is closed, so
                                // subscribers are told after the records have been handed to
                                // AppUtils.saveModelList.
                                EventBus.getDefault().post(new MessageNewAchievement());
                            }
                        });
                    }
                });
            }
        });
    }
}
