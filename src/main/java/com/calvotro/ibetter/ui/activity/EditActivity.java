/*
 * Shows one schedule screen in four modes chosen by the PARAM_MODE extra: creating a schedule,
 * showing a saved one read-only, editing one, or editing its repeat pattern for a caller that
 * waits for a result. onCreate reads the extras into fields, builds a ScheduleCardAdapter over
 * either the stored RealmSchedule or a fresh one, picks a layout manager, and wires the footer and
 * toolbar buttons for the mode. It then calls refresh, which asks loadData for the row list that
 * matches mMode and hands it to the adapter. A MessageRefresh event, including the one posted
 * after this screen's own save, reruns refresh and closes the screen when loadData yields no list.
 * The done button in create and edit mode deletes removed reminders and saves the schedule through
 * the inherited realm, while in pattern mode it returns the pattern type and value to the caller.
 */
package com.calvotro.ibetter.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.DeleteModelsTransaction;
import org.greenrobot.eventbus.EventBus;
import com.calvotro.ibetter.FinishClickListener;
import com.calvotro.ibetter.ScheduleCardAdapter;
import com.calvotro.ibetter.ShareImageSubscriber;
import com.calvotro.ibetter.EditMonthListener;
import com.calvotro.ibetter.ScheduleLayoutManager2;
import com.calvotro.ibetter.AnimatorEndListener;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.IconColorModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.views.CalendarView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * realm, toolbar and initToolbar are not declared here, so they come from CustomSwipeBackActivity;
 * onCreate uses realm for the adapter and the schedule lookup right after super.onCreate and
 * ButterKnife binding.
 */
public class EditActivity extends CustomSwipeBackActivity {

    public static final int EDIT_MODE_CREATE = 0;  // Create new.
    public static final int EDIT_MODE_SHOW = 1;     // Show info without edit state.
    public static final int EDIT_MODE_EDIT = 2;     // Edit existing schedule.
    public static final int EDIT_MODE_PATTERN = 3;     // Edit pattern.

    /**
     * Request code passed by startForPatternResult and matched in onActivityResult; a RESULT_OK
     * reply carries the RESULT_PATTERN_TYPE and RESULT_PATTERN_VALUE extras written by the
     * pattern-mode done button.
     */
    static final int REQUEST_CHANGE_PATTERN = 1;

    /**
     * Both views are filled by ButterKnife.bind in onCreate through EditActivity_ViewBinding, so
     * they are null until that call.
     */
    public @BindView(R.id.recycler_main) RecyclerView mRecyclerView;
    public @BindView(R.id.layout_footer) ViewGroup mFooter;

    /**
     * Created in onCreate; it holds the schedule being worked on, the row models set by refresh,
     * the ids of deleted reminders and the done button handed over from the toolbar block.
     */
    public ScheduleCardAdapter mAdapter;

    /** Which screen is shown, one of the EDIT_MODE_ values. */
    public int mMode;
    /** Start date in millis for a new schedule; 0 keeps the default. */
    public long mStartDate;
    /** Pattern type and value shown in pattern mode. */
    public int mPatternType;
    /**
     * The pattern-mode done button reads both fields at tap time, so whatever they hold then is
     * what the caller receives; both default to 0 when the extras are missing.
     */
    public int mPatternValue;

    /**
     * Taken from the PARAMEDULE_ID extra; null in create mode, which makes onCreate build a new
     * RealmSchedule instead of looking one up.
     */
    public String mScheduleId;

    public EditActivity() {
        new SparseArray<>();
    }

    /**
     * Opens create mode; a startDate of 0 makes onCreate skip setting a start time on the new
     * schedule.
     */
    public static void startWithDate(Context context, long startDate) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("PARAM_MODE", EDIT_MODE_CREATE);
        intent.putExtra("PARAM_START_DATE", startDate);
        context.startActivity(intent);
    }

    /**
     * Opens show mode for a stored schedule; from there both edit buttons open another
     * EditActivity in edit mode for the same id.
     */
    public static void startWithScheduleId(Context context, String scheduleId) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("PARAM_MODE", EDIT_MODE_SHOW);
        intent.putExtra("PARAMEDULE_ID", scheduleId);
        context.startActivity(intent);
    }

    /**
     * Opens pattern mode for a result; the host receives it in onActivityResult under
     * REQUEST_CHANGE_PATTERN, which this class handles itself when the host is an EditActivity.
     */
    public static void startForPatternResult(Activity host, String scheduleId, int preType, int preValue) {
        Intent intent = new Intent(host, EditActivity.class);
        intent.putExtra("PARAM_MODE", EDIT_MODE_PATTERN);
        intent.putExtra("PARAMEDULE_ID", scheduleId);
        intent.putExtra("PARAM_PATTERN_TYPE", preType);
        intent.putExtra("PARAM_PATTERN_VALUE", preValue);
        host.startActivityForResult(intent, REQUEST_CHANGE_PATTERN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives each MessageRefresh on the main thread.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // A missing PARAM_MODE falls back to create mode.
        mMode = intent.getIntExtra("PARAM_MODE", EDIT_MODE_CREATE);
        mStartDate = intent.getLongExtra("PARAM_START_DATE", 0L);
        mScheduleId = intent.getStringExtra("PARAMEDULE_ID");
        mPatternType = intent.getIntExtra("PARAM_PATTERN_TYPE", 0);
        mPatternValue = intent.getIntExtra("PARAM_PATTERN_VALUE", 0);

        // Runs before the toolbar block below, which reads the inherited toolbar field and skips
        // all toolbar setup when it is null.
        initToolbar();

        mAdapter = new ScheduleCardAdapter(this);
        mAdapter.setRealm(realm);
        RealmSchedule finalSchedule;
        // A non-null id selects the stored schedule; the share handler and loadData both test this
        // kind of lookup for null, since an unknown id gives no model.
        if (mScheduleId != null) {
            finalSchedule = RealmSchedule.getModelById(realm, mScheduleId);
        } else {
            finalSchedule = new RealmSchedule();
            // Example: startWithDate with the millis of a chosen day sets that day as the new
            // schedule's start time; a value of 0 leaves the start time as the fresh model has it.
            if (mStartDate != 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mStartDate);
                finalSchedule.setStartTime(cal);
            }
        }
        mAdapter.setSchedule(finalSchedule);

        RecyclerView.LayoutManager layoutManager;
        // Pattern mode lays rows out with ScheduleLayoutManager2 and gives the adapter an
        // EditMonthListener built on this activity; every other mode uses a plain vertical list.
        if (mMode == EDIT_MODE_PATTERN) {
            EditMonthListener listener = new EditMonthListener(this);
            mAdapter.editListener = listener;
            mRecyclerView.setNestedScrollingEnabled(true);
            layoutManager = new ScheduleLayoutManager2(this, this);
        } else {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
        // Only show mode uses the footer, with an edit button and a share button; both click
        // listeners are set through ViewHelper with a last argument of 0.
        if (mMode == EDIT_MODE_SHOW) {
            mFooter.setVisibility(View.VISIBLE);
            // Same action as the toolbar's edit button in show mode: a new EditActivity in edit
            // mode for the same id, with this screen kept underneath it.
            ViewHelper.setOnClickListenerWithoutDuplicate(mFooter.findViewById(R.id.text_edit), v -> {
                String scheduleId = mScheduleId;
                Intent editIntent = new Intent(this, EditActivity.class);
                editIntent.putExtra("PARAM_MODE", EDIT_MODE_EDIT);
                editIntent.putExtra("PARAMEDULE_ID", scheduleId);
                startActivity(editIntent);
            }, 0);
            // Builds the share picture off screen: a fresh copy of row 0 with its footer hidden, a
            // year calendar for last year and for this year when that year has records, and an
            // achievement section when any exist. The whole stack is measured and laid out, then
            // the schedule icon is fetched through Fresco and ShareImageSubscriber receives the
            // result with the stack.
            ViewHelper.setOnClickListenerWithoutDuplicate(mFooter.findViewById(R.id.text_share), v -> {
                Realm realm = EditActivity.this.realm;
                String scheduleId = mScheduleId;
                RecyclerView recyclerView = mRecyclerView;
                if (scheduleId != null) {
                    RealmSchedule shareSchedule = RealmSchedule.getModelById(realm, scheduleId);
                    if (shareSchedule != null) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        // Render the schedule card off screen for the share image.
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // The holder is created and bound straight on the adapter, so its view is
                        // not attached to the RecyclerView; row 0 is the first model in the list
                        // from loadData.
                        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
                        adapter.bindViewHolder(holder, 0);
                        LinearLayout itemView = (LinearLayout) holder.itemView;
                        // Measured at the list's current width with unbounded height, so the card
                        // takes its natural height before the calendars are appended.
                        itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.getIconAssetUri(shareSchedule.getIcon())))
                                .build();
                        // Handed to ShareImageSubscriber together with the result of the icon
                        // request.
                        ImageView iconView = (ImageView) itemView.findViewById(R.id.image_icon);
                        itemView.findViewById(R.id.view_footer).setVisibility(View.GONE);
                        // Record counts per calendar year decide which calendars are added; a year
                        // with no records is left out. Example: 5 records last year and 0 this
                        // year gives only the last-year calendar, which then takes the 8dp closing
                        // margin.
                        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                        int lastYear = thisYear - 1;
                        int lastYearCount = RealmRecord.getAllModelNumByScheduleIdInYear(realm, scheduleId, lastYear);
                        int thisYearCount = RealmRecord.getAllModelNumByScheduleIdInYear(realm, scheduleId, thisYear);
                        // This params object is passed to every title below; each calendar gets
                        // its own copy.
                        LinearLayout.LayoutParams calendarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int margin = ViewHelper.dp2px(16.0F);
                        calendarParams.gravity = Gravity.CENTER_HORIZONTAL;
                        int padding = ViewHelper.dp2px(16.0F);
                        if (lastYearCount > 0) {
                            CalendarView.ScheduleYearView yearView = new CalendarView.ScheduleYearView(this);
                            yearView.setPadding(padding, 0, padding, 0);
                            yearView.setSchedule(scheduleId, lastYear, true);
                            TextView yearTitle = (TextView) inflater.inflate(R.layout.include_share_info_title, null);
                            yearTitle.setText(String.valueOf(lastYear));
                            yearTitle.setPadding(padding, 0, padding, 0);
                            itemView.addView(yearTitle, calendarParams);
                            LinearLayout.LayoutParams lastYearParams = new LinearLayout.LayoutParams(calendarParams);
                            // When no this-year calendar follows, the last-year calendar carries
                            // the half margin that would otherwise sit under the this-year one.
                            if (thisYearCount == 0) {
                                lastYearParams.bottomMargin = margin / 2;
                            }
                            itemView.addView(yearView, lastYearParams);
                        }
                        if (thisYearCount > 0) {
                            CalendarView.ScheduleYearView yearView = new CalendarView.ScheduleYearView(this);
                            yearView.setPadding(padding, 0, padding, 0);
                            yearView.setSchedule(scheduleId, thisYear, true);
                            TextView yearTitle = (TextView) inflater.inflate(R.layout.include_share_info_title, null);
                            yearTitle.setText(String.valueOf(thisYear));
                            yearTitle.setPadding(padding, 0, padding, 0);
                            itemView.addView(yearTitle, calendarParams);
                            LinearLayout.LayoutParams thisYearParams = new LinearLayout.LayoutParams(calendarParams);
                            thisYearParams.bottomMargin = margin / 2;
                            itemView.addView(yearView, thisYearParams);
                            // Lays the card out again after the calendars are added; the measure
                            // of shareLayout below sizes it anew as a child.
                            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                        }
                        // The grid shows every achievement whose token resolves to a definition;
                        // unresolved tokens are dropped, while the header count still shows the
                        // full list size.
                        List<RealmAchievement> achievements = RealmAchievement.getModelByScheduleId(realm, scheduleId);
                        ViewGroup achievementTop;
                        ViewGroup achievementBottom;
                        ViewGroup achievementGrid;
                        if (achievements.size() > 0) {
                            List<String> iconUrls = new ArrayList<>();
                            if (achievements.size() > 0) {
                                for (int i = 0; i < achievements.size(); i++) {
                                    BaseAchievement achievementDef = AppUtils.getAchievementByToken(this, achievements.get(i).getToken());
                                    if (achievementDef != null) {
                                        iconUrls.add(achievementDef.getIconSmallLocalUrlWithValue(achievements.get(i)
                                                .getValue()));
                                    }
                                }
                            }
                            achievementTop = (ViewGroup) LayoutInflater.from(this)
                                    .inflate(R.layout.item_achievement_top, null, false);
                            achievementBottom = (ViewGroup) LayoutInflater.from(this)
                                    .inflate(R.layout.item_achievement_bottom, null, false);
                            ((TextView) achievementTop.findViewById(R.id.text_title))
                                    .setText(getString(R.string.my_achievements));
                            ((TextView) achievementTop.findViewById(R.id.text_sub_title))
                                    .setText(String.valueOf(achievements.size()));
                            achievementGrid = (GridLayout) inflater.inflate(R.layout.include_share_achievement_schedule, null);
                            for (int i = 0; i < iconUrls.size(); i++) {
                                String iconUrl = iconUrls.get(i);
                                // Three icons per row.
                                GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
                                // Example: the fifth icon (i = 4) lands in row 1, column 1; every
                                // row and column has weight 1, so the cells share the space
                                // evenly.
                                gridParams.rowSpec = GridLayout.spec(i / 3, 1.0F);
                                gridParams.columnSpec = GridLayout.spec(i % 3, 1.0F);
                                FrameLayout cell = (FrameLayout) inflater.inflate(R.layout.include_share_achievement_schedule_item,
                                        null);
                                ((ImageView) cell.getChildAt(0)).setImageBitmap(AppUtils.loadAssetBitmap(this, iconUrl));
                                achievementGrid.addView(cell, gridParams);
                            }
                        } else {
                            achievementTop = null;
                            achievementGrid = null;
                            achievementBottom = null;
                        }
                        // Vertical stack of the card and, when achievements exist, their header,
                        // grid and footer, each given the share_view_width width.
                        LinearLayout shareLayout = new LinearLayout(this);
                        shareLayout.setOrientation(LinearLayout.VERTICAL);
                        ViewGroup.MarginLayoutParams shareParams = new LinearLayout.LayoutParams(getResources()
                                .getDimensionPixelSize(R.dimen.share_view_width), ViewGroup.LayoutParams.WRAP_CONTENT);
                        shareLayout.addView(itemView, shareParams);
                        if (achievements.size() > 0) {
                            // Only the header gets the 16dp gap.
                            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(shareParams);
                            headerParams.topMargin = ViewHelper.dp2px(16.0F);
                            shareLayout.addView(achievementTop, headerParams);
                            shareLayout.addView(achievementGrid, shareParams);
                            shareLayout.addView(achievementBottom, shareParams);
                        }
                        // Both specs are unspecified, so the stack's size comes from
                        // share_view_width and the height of its content.
                        shareLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        shareLayout.layout(0, 0, shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight());
                        // Results are delivered through UiThreadImmediateExecutorService, so the
                        // subscriber runs on the UI thread; nothing else in this handler runs
                        // after the subscribe call.
                        Fresco.getImagePipeline().fetchDecodedImage(request, this)
                                .subscribe(new ShareImageSubscriber(iconView, shareLayout, shareSchedule, this, recyclerView),
                                        UiThreadImmediateExecutorService.getInstance());
                    }
                }
            }, 0);
        } else {
            // Create, edit and pattern modes hide the footer; their actions live on the toolbar.
            mFooter.setVisibility(View.GONE);
        }

        // The adapter is attached after its layout manager; it receives its row models only when
        // refresh runs at the end of onCreate.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        ImageView imageLeft;
        ImageView imageRight;
        TextView textRight;
        FrameLayout viewTitle;
        // When toolbar is null this whole block is skipped: no back button, no done or edit button
        // and no title.
        if (toolbar != null) {
            imageLeft = (ImageView) toolbar.findViewById(R.id.image_left);
            imageRight = (ImageView) toolbar.findViewById(R.id.image_right);
            textRight = (TextView) toolbar.findViewById(R.id.text_right);
            viewTitle = (FrameLayout) toolbar.findViewById(R.id.view_title);

            imageLeft.setOnClickListener(new FinishClickListener(this));
            imageLeft.setImageResource(R.drawable.ic_toolbar_back);
            imageRight.setVisibility(View.GONE);
            textRight.setVisibility(View.VISIBLE);

            TextView textTitle = (TextView) LayoutInflater.from(this).inflate(R.layout.include_text_toolbar_title, null);
            String title = null;
            switch (mMode) {
                case EDIT_MODE_CREATE:
                case EDIT_MODE_EDIT:
                    // Edit and create share this case; only the title text differs.
                    title = getString(mMode == EDIT_MODE_EDIT ? R.string.title_edit_schedule : R.string.title_create_schedule);
                    textRight.setText(R.string.done);
                    textRight.setTextColor(getResources().getColor(R.color.text_white));
                    textRight.setBackgroundResource(R.drawable.bg_ic_toolbar_save);
                    ViewHelper.setOnClickListenerWithoutDuplicate(textRight, v -> {
                        // Without an icon, set the default one and scroll to it instead of saving.
                        RealmSchedule schedule = mAdapter.schedule;
                        // The first tap on a schedule without an icon only fills in the default
                        // icon; a second tap goes on to the checks and the save below.
                        if (!schedule.hasIcon()) {
                            schedule.setIcon(IconColorModel.DEFAULT_ICON_ID);
                            mAdapter.notifyDataSetChanged();

                            RecyclerView.LayoutManager layoutManager2 = mRecyclerView.getLayoutManager();
                            if (layoutManager2 != null) {
                                LinearSmoothScroller scroller = new LinearSmoothScroller(this);
                                scroller.setTargetPosition(3);
                                layoutManager2.startSmoothScroll(scroller);
                            }
                            return;
                        }

                        // Without pro, creating more than three schedules is blocked.
                        if (!AppPreferences.isProEnabled(this)
                                && RealmSchedule.getAllModelNum(realm) >= 3
                                && mMode == EDIT_MODE_CREATE) {
                            // Example: a free user who already has 3 saved schedules and taps done
                            // in create mode gets the upgrade popup; edit mode passes this check
                            // at any count.
                            AppUtils.hideSoftKeyboard(this, v);
                            AppUtils.showUpgradePopup(this, v);
                            return;
                        }

                        // The activity finishes before the deletes and the save are queued; both
                        // still run on realm.
                        finish();

                        // Delete removed reminders.
                        List<String> deleteList = mAdapter.deletedReminderIds;
                        // A null or empty list skips the delete; otherwise executeTransaction runs
                        // it synchronously, so the removal is done before the async save is
                        // queued.
                        if (deleteList != null) {
                            if (deleteList.size() != 0) {
                                realm.executeTransaction(new DeleteModelsTransaction(deleteList, RealmReminder.class, true, this));
                            }
                        }

                        // Save the schedule, then post a refresh once done.
                        realm.executeTransactionAsync(r -> AppUtils.saveSchedule(schedule, this, v, r),
                                () -> EventBus.getDefault().post(new MessageRefresh()));
                    }, 0);
                    // Hands the done button to the adapter; pattern mode below does the same.
                    if (mAdapter != null) {
                        mAdapter.setSaveButton(textRight);
                    }
                    break;
                case EDIT_MODE_SHOW:
                    title = "iBetter";
                    textRight.setText(R.string.edit);
                    ViewHelper.setOnClickListenerWithoutDuplicate(textRight, v -> {
                        String scheduleId = mScheduleId;
                        Intent editIntent = new Intent(this, EditActivity.class);
                        editIntent.putExtra("PARAM_MODE", EDIT_MODE_EDIT);
                        editIntent.putExtra("PARAMEDULE_ID", scheduleId);
                        startActivity(editIntent);
                    }, 0);
                    break;
                case EDIT_MODE_PATTERN:
                    title = getString(R.string.edit_pattern);
                    textRight.setText(R.string.done);
                    textRight.setTextColor(getResources().getColor(R.color.text_white));
                    textRight.setBackgroundResource(R.drawable.bg_ic_toolbar_save);
                    textRight.setTextColor(getResources().getColor(R.color.text_white));
                    textRight.setBackgroundResource(R.drawable.bg_ic_toolbar_save);
                    // Returns the current pattern fields under the RESULT_PATTERN_TYPE and
                    // RESULT_PATTERN_VALUE keys that onActivityResult reads.
                    ViewHelper.setOnClickListenerWithoutDuplicate(textRight, v -> {
                        Intent data = new Intent();
                        data.putExtra("RESULT_PATTERN_TYPE", mPatternType);
                        data.putExtra("RESULT_PATTERN_VALUE", mPatternValue);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }, 0);
                    if (mAdapter != null) {
                        mAdapter.setSaveButton(textRight);
                    }
                    break;
            }
            textTitle.setText(title);
            FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER;
            viewTitle.addView(textTitle, titleParams);
        }

        // Edit mode opens with the keyboard hidden and create mode with it shown; both pan the
        // window instead of resizing it. Show and pattern modes keep the window's default.
        if (mMode == EDIT_MODE_EDIT) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (mMode == EDIT_MODE_CREATE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Runs last, after the adapter and layout manager are attached, so the first row list
        // reaches a RecyclerView that is ready to draw it.
        refresh();
    }

    /**
     * Reloads the rows through loadData and redraws the whole list; if the list is not visible it
     * fades its alpha from 0 to 1 over 300 ms, with an AnimatorEndListener attached.
     */
    public void refresh() {
        loadData();
        // In show mode mDataList is null when the schedule no longer exists, and that null is
        // passed to the adapter as well.
        mAdapter.models = mDataList;
        mAdapter.notifyDataSetChanged();

        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRecyclerView, "Alpha", new float[]{0.0F, 1.0F});
            animator.setDuration(300L);
            animator.addListener(new AnimatorEndListener(this));
            animator.start();
        }
    }

    /**
     * Fills mDataList with the rows for mMode. Create and edit start from the default rows, and
     * edit adds one row of view type 11; show builds the schedule, record and achievement rows
     * from realm; pattern has a single row of type 36. An unknown mode returns early and leaves
     * mDataList as it was.
     */
    public void loadData() {
        List<DataDisplayModel> dataDisplayModels = null;
        switch (mMode) {
            case EDIT_MODE_CREATE:
                dataDisplayModels = AppUtils.buildDefaultDisplayModels();
                break;
            case EDIT_MODE_EDIT:
                dataDisplayModels = AppUtils.buildDefaultDisplayModels();
                DataDisplayModel editModel = new DataDisplayModel();
                editModel.setViewType(11);
                dataDisplayModels.add(editModel);
                break;
            case EDIT_MODE_SHOW:
                Realm helper = realm;
                String scheduleId = mScheduleId;
                RealmSchedule finalSchedule2 = RealmSchedule.getModelById(helper, scheduleId);
                // A missing schedule leaves the list null, which onEventMainThread takes as the
                // cue to close the screen.
                if (finalSchedule2 != null) {
                    dataDisplayModels = new ArrayList<>();

                    DataDisplayModel scheduleModel = AppUtils.buildScheduleModel(this, helper, finalSchedule2);
                    DataDisplayModel finalDivider = new DataDisplayModel(34);
                    dataDisplayModels.add(scheduleModel);
                    dataDisplayModels.add(finalDivider);

                    List<RealmAchievement> achievementList = RealmAchievement.getModelByScheduleId(helper, scheduleId);
                    // Both the record section and the achievement section are added only when the
                    // schedule has at least one achievement; otherwise show mode lists just the
                    // schedule and the divider.
                    if (achievementList.size() > 0) {
                        DataDisplayModel achievementModel = new DataDisplayModel(24);
                        achievementModel.setScheduleId(scheduleId);
                        List<String> icons = new ArrayList<>();
                        if (achievementList.size() > 0) {
                            // Only the first three achievements are checked for preview icons; a
                            // token without a definition is skipped and its slot is filled by a
                            // placeholder. Example: 2 achievements, one unresolvable, give 1 icon
                            // plus 2 placeholders.
                            for (int size = 0; size < 3 && size < achievementList.size(); size++) {
                                BaseAchievement achievementDef = AppUtils.getAchievementByToken(this, achievementList.get(size).getToken());
                                if (achievementDef != null) {
                                    String iconUrl = achievementDef.getIconSmallWithValue(achievementList.get(size).getValue());
                                    icons.add(iconUrl);
                                }
                            }
                        }
                        if (icons.size() < 3) {
                            for (int size = icons.size(); size < 3; size += 1) {
                                icons.add("asset:///achievement_small/ico_ac_s_app_unused_placeholder@3x.png");
                            }
                        }

                        achievementModel.setAchievementIcons(icons);

                        List<RealmRecord> recordList = RealmRecord.getAllModelsByScheduleId(helper, scheduleId);
                        // The record section is a title with the full record count, at most three
                        // short record rows, then a footer row.
                        if (recordList != null) {
                            DataDisplayModel recordTitleModel = new DataDisplayModel(21);
                            recordTitleModel.setTitle(getString(R.string.history_record));
                            recordTitleModel.setSubTitle(String.valueOf(recordList.size()));
                            dataDisplayModels.add(recordTitleModel);

                            String[] moodArray = getResources().getStringArray(R.array.moods);
                            for (int size = 0; size < recordList.size() && size < 3; size += 1) {
                                DataDisplayModel recordModel = AppUtils.buildRecordDisplayModelShort(this, helper, recordList.get(size), moodArray, true, false, true);
                                dataDisplayModels.add(recordModel);
                            }

                            DataDisplayModel footer = new DataDisplayModel(22);
                            dataDisplayModels.add(footer);
                        }

                        // The achievement section follows the records: a title with the total
                        // count, the row of three preview icons, then a footer row.
                        DataDisplayModel achievementTitleModel = new DataDisplayModel(21);
                        achievementTitleModel.setTitle(getString(R.string.my_achievements));
                        achievementTitleModel.setSubTitle(String.valueOf(achievementList.size()));
                        dataDisplayModels.add(achievementTitleModel);
                        dataDisplayModels.add(achievementModel);

                        DataDisplayModel footer2 = new DataDisplayModel(22);
                        dataDisplayModels.add(footer2);
                    }
                }
                break;
            case EDIT_MODE_PATTERN:
                int preType = mPatternType;
                int preValue = mPatternValue;
                List<DataDisplayModel> dataDisplayModels2 = new ArrayList<>();

                // The pattern type goes into the row's achievement value field and the pattern
                // value into its achievement number field.
                DataDisplayModel model = new DataDisplayModel(36);
                model.setAchievementValue(preType);
                model.setAchievementNum(preValue);
                dataDisplayModels2.add(model);
                dataDisplayModels = dataDisplayModels2;
                break;
            default:
                return;
        }
        mDataList = dataDisplayModels;
    }

    /**
     * Last list built by loadData and shared with the adapter by refresh; null in show mode when
     * the schedule is gone.
     */
    public List<DataDisplayModel> mDataList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHANGE_PATTERN:
                if (resultCode == Activity.RESULT_OK) {
                    int type = data.getIntExtra("RESULT_PATTERN_TYPE", 0);
                    int value = data.getIntExtra("RESULT_PATTERN_VALUE", 0);
                    RealmSchedule model = mAdapter.schedule;
                    model.setPatternType(type);
                    model.setPatternValue(value);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
        // Forwards configuration changes to the adapter's listener only when one is set.
        if (mAdapter.configListener != null) {
            mAdapter.configListener.onConfigurationChanged(c);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh message) {
        // Refresh type 3 is ignored; every other refresh reloads the rows, and a null list, which
        // only show mode produces when its schedule is gone, closes the screen.
        if (message.getRefreshType() == 3) {
            return;
        }
        refresh();
        if (mDataList == null) {
            finish();
        }
    }

    public interface EmptyMarker {
    }
}
