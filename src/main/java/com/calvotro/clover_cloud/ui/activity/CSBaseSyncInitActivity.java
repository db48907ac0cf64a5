/*
 * Runs a sync setup flow: onCreate reads a page type from the intent and fills a ViewPager with
 * one or two SyncInitFragment pages, and results come back through onResult. onResult turns the
 * page and chosen option into a mode string and calls the subclass hooks, with importBackup before
 * startSync where a backup is involved. It then marks sync enabled through ReviewHelper and closes
 * the screen. Two static helpers ask ActivityManager whether the app or a named activity is
 * running.
 */
package com.calvotro.clover_cloud.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_cloud.R;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.BaseFragment2;
import com.calvotro.ibetter.PagerItemsAdapter;
import com.calvotro.ibetter.ReviewHelper;
import com.calvotro.ibetter.SyncInitFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class CSBaseSyncInitActivity extends BaseActivity implements SyncInitFragment.ResultListener {

    public List<BaseFragment2> fragments;

    public ViewPager viewPager;
    public int pageType;
    public String backupJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbase_sync_init);

        viewPager = findViewById(R.id.view_pager);

        // With no extras pageType stays 0, no case below matches, and the pager gets an empty
        // adapter.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            pageType = args.getInt("ARG_PAGE_TYPE");
            args.getInt("ARG_BACKUP_VERSION");
            backupJson = args.getString("ARG_BACKUP_JSON");
        }

        fragments = new ArrayList<>();
        // Type 1 shows pages 0 then 1, which onResult's case 0 relies on when it advances to item
        // 1; types 2 and 3 show one page each.
        switch (pageType) {
            case 1:
                fragments.add(SyncInitFragment.newInstance(0));
                fragments.add(SyncInitFragment.newInstance(1));
                break;
            case 2:
                fragments.add(SyncInitFragment.newInstance(2));
                break;
            case 3:
                fragments.add(SyncInitFragment.newInstance(3));
                break;
        }

        PagerItemsAdapter pagerAdapter = new PagerItemsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * True only when some running process has exactly this package's name and foreground
     * importance; a null process list yields false.
     */
    public static boolean isAppInForeground(final Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if(appProcesses == null){
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans up to 100 running tasks and compares activityName, a fully qualified class name, with
     * each task's top or base activity.
     */
    public static boolean isActivityRunning(Context context, String activityName) {
        if (activityName==null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getClassName().equals(activityName)
                    || info.baseActivity.getClassName().equals(activityName)) {

                return true;

            }
        }

        return false;
    }

    @Override
    public void onResult(boolean succeed, int pageType, int optionWhich) {
        switch (pageType) {
            case 0:
                // Page 0 advances only on success, to item 1.
                if (succeed) viewPager.setCurrentItem(pageType + 1);
                break;
            case 1:
                String mode;
                // Page 1 ignores succeed: option 2 gives server_trump, 3 gives local_trump,
                // anything else merge, and sync starts before the screen closes.
                switch (optionWhich) {
                    case 2:
                        mode = "server_trump";
                        break;
                    case 3:
                        mode = "local_trump";
                        break;
                    default:
                        mode = "merge";
                        break;
                }
                startSync(mode);
                ReviewHelper.setSyncEnabled(this, true);
                finish();
                break;
            case 2:
                if (succeed) {
                    // Import and sync run in an AppUtils executor task, backup first so the sync
                    // starts from the imported data; option 2 gives local_trump, anything else
                    // merge.
                    AppUtils.getExecutor().execute(()->{
                        String mod;
                        switch (optionWhich) {
                            case 2:
                                mod = "local_trump";
                                break;
                            case 1:
                            default:
                                mod = "merge";
                                break;
                        }
                        importBackup(backupJson, mod);
                        ReviewHelper.setSyncEnabled(this, true);
                        startSync(mod);
                        // After the sync call, the first page, if there is one, is told its data
                        // changed.
                        if (fragments != null) {
                            if (fragments.size() > 0) {
                                BaseFragment2 pageOne = fragments.get(0);
                                if (pageOne != null) {
                                    pageOne.onDataChanged();
                                }
                            }
                        }
                    });
                }
                // Runs whether or not succeed is true, and does not wait for the executor task.
                finish();
                break;
            case 3:
                // Page 3 always uses local_trump; on failure the screen stays open.
                if (succeed) {
                    startSync("local_trump");
                    ReviewHelper.setSyncEnabled(this, true);
                    finish();
                }
                break;
        }
    }

    /**
     * Subclasses supply the import and the sync; for page 2 both are called from inside the
     * executor task.
     */
    public abstract void importBackup(String backupJson, String mode);

    public abstract void startSync(String mode);
}
