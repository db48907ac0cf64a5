/*
 * Shows the achievements screen as a RecyclerView of cards. loadData runs one shared Runnable on a
 * background executor that reads counts and achievement lists from Realm, builds the card list in
 * a fixed order, and posts it on EventBus. A main-thread subscriber then hands the list to the
 * adapter. The fragment registers with EventBus in onCreate, unregisters in onDestroy, and reloads
 * on achievement, refresh and pro messages. loadRequests and postedRequest, checked under the
 * fragment's monitor, drop a result older than one already posted.
 */
package com.calvotro.ibetter.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import com.calvotro.ibetter.ScheduleCardAdapter;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;
import com.calvotro.ibetter.models.messages.MessagePro;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

public class AchievementFragment extends BaseFragment {
  public RecyclerView mRecyclerView;
  public ScheduleCardAdapter adapter;
  /**
   * Passed to the filtered achievement queries; a type-1 achievement message flips it.
   */
  public boolean showExtra = true;

  /**
   * Created on the first loadData call and reused for every later load. It reads showExtra when it
   * runs, not when it is queued.
   */
  public Runnable loadTask;

  /**
   * Counts the loads requested. postedRequest holds the count snapshot of the last list posted.
   */
  private final AtomicInteger loadRequests = new AtomicInteger();
  private int postedRequest;

  @Override
  public void onDestroy() {

    super.onDestroy();
    // Pairs with the register in onCreate; once it runs, events posted by a still-running load no
    // longer reach this fragment.
    EventBus.getDefault()
                  .unregister(this);
  }

  public List<DataDisplayModel> models = null;

  /**
   * Replaces the adapter's whole list on the main thread, then redraws everything.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(AchievementListEvent event) {
    models = event.models;
    adapter.models = models;
    adapter.notifyDataSetChanged();
  }

  public final void loadData() {
    // With no context, nothing is queued and the counter is not raised.
    if (getContext() == null) return;
    if (loadTask == null) {
      loadTask = () -> {
        Context context1 = getContext();
        if (context1 == null) return;
        // Snapshot of the request count taken when the run starts, checked before posting.
        int request = loadRequests.get();
        // Each run opens its own Realm instance on its worker thread and closes it before posting.
        Realm realmHelper = Realm.getDefaultInstance();
        // Read once so all the filtered queries below use the same value, even if a message
        // toggles the field mid-run.
        boolean showExtra = AchievementFragment.this.showExtra;
        List<DataDisplayModel> models = new ArrayList<>();
        // Type 5 stats card: title is the schedule count, subtitle the record count, summary the
        // finished-record count, and hint the longest streak in days.
        DataDisplayModel statsModel = new DataDisplayModel(5);
        statsModel.setTitle(String.valueOf(RealmSchedule.getAllModelNum(realmHelper)));
        statsModel.setSubTitle(String.valueOf(RealmRecord.getAllModelsNum(realmHelper)));
        statsModel.setSummary(String.valueOf(RealmRecord.getFinishedModelsNum(realmHelper)));
        statsModel.setHint(String.valueOf(AppUtils.getMaxStreakDays(realmHelper)));
        models.add(statsModel);
        // Type 37 card with the year and a summary. Remaining days are the year's maximum day
        // minus today: day 60 of a 365-day year leaves 305.
        DataDisplayModel model = new DataDisplayModel(37);
        Calendar cal = Calendar.getInstance();
        String yearText = String.valueOf(cal.get(Calendar.YEAR));
        String weekText = String.valueOf(cal.get(Calendar.WEEK_OF_YEAR));
        String dayOfYearText = String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
        String remainDaysText = String.valueOf(
            cal.getActualMaximum(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR));
        model.setTitle(yearText);
        String summaryText;
        // Incomplete locales get a fixed-text pattern with plain numbers; others get ordinal text
        // from DateUtils.ordinalSuffix.
        if (AppUtils.isLocaleIncomplete(context1)) {
          summaryText = String.format("第 %s 周 第 %s 天 今年还有 %s 天", weekText, dayOfYearText, remainDaysText);
        } else {
          weekText = DateUtils.ordinalSuffix(cal.get(Calendar.WEEK_OF_YEAR));
          dayOfYearText = DateUtils.ordinalSuffix(cal.get(Calendar.DAY_OF_YEAR));
          summaryText = String.format("%s week, %s day, %s days left this year", weekText, dayOfYearText,
              remainDaysText);
        }
        SpannableString str = new SpannableString(summaryText);
        // Each search starts after the previous match, so equal numbers resolve to separate spots.
        // With week 5 and day 5, pos2 skips the first 5 and finds the second.
        int pos1 = summaryText.indexOf(weekText);
        int pos2 = summaryText.indexOf(dayOfYearText, pos1 + weekText.length());
        int pos3 = summaryText.indexOf(remainDaysText, pos2 + dayOfYearText.length());

        // The three numbers get the same dark grey color and bold style; the rest of the text
        // stays plain.
        str.setSpan(new ForegroundColorSpan(context1.getResources().getColor(R.color.text_grey_dark)), pos1,
            pos1 + weekText.length(), 0);
        str.setSpan(new ForegroundColorSpan(context1.getResources().getColor(R.color.text_grey_dark)), pos2,
            pos2 + dayOfYearText.length(), 0);
        str.setSpan(new ForegroundColorSpan(context1.getResources().getColor(R.color.text_grey_dark)), pos3,
            pos3 + remainDaysText.length(), 0);
        str.setSpan(new StyleSpan(Typeface.BOLD), pos1, pos1 + weekText.length(), 0);
        str.setSpan(new StyleSpan(Typeface.BOLD), pos2, pos2 + dayOfYearText.length(), 0);
        str.setSpan(new StyleSpan(Typeface.BOLD), pos3, pos3 + remainDaysText.length(), 0);
        model.setSpannableString(str);
        models.add(model);
        // Lists that come back null are skipped, and the others are appended in a fixed order.
        List<DataDisplayModel> latestMoodList = AppUtils.listAchievementsOfType(context1, realmHelper, 1);
        if (latestMoodList != null) {
          models.addAll(latestMoodList);
        }
        //find latest mood record
        RealmRecord lastModel = RealmRecord.getLatastModelWithMood(realmHelper);
        // Mood cards are added only when some record has a mood: a header of type 21 whose
        // subtitle is the total record count, then the latest mood record, then a type-22 footer.
        if (lastModel != null) {
          //show mood summary card
          DataDisplayModel moodHeaderModel = new DataDisplayModel(21);
          moodHeaderModel.setTitle(context1.getString(R.string.mood_title));
          moodHeaderModel.setSubTitle(String.valueOf(RealmRecord.getAllModelsCount(realmHelper)));
          DataDisplayModel moodFooterModel = new DataDisplayModel(22);
          String[] summaries = context1.getResources().getStringArray(R.array.moods);
          DataDisplayModel moodRecordModel = AppUtils.buildRecordDisplayModel(context1, realmHelper, lastModel,
              summaries, false, false, false, true);
          models.add(moodHeaderModel);
          models.add(moodRecordModel);
          models.add(moodFooterModel);
        }
        // Type 3 is appended unfiltered; types 4 to 8 follow, each filtered by the showExtra
        // snapshot.
        List<DataDisplayModel> latestBookList = AppUtils.listAchievementsOfType(context1, realmHelper, 3);
        if (latestBookList != null) {
          models.addAll(latestBookList);
        }
        List<DataDisplayModel> week = AppUtils.listAchievementsOfTypeFiltered(context1, realmHelper, 4, showExtra);
        if (week != null) {
          models.addAll(week);
        }
        List<DataDisplayModel> month = AppUtils.listAchievementsOfTypeFiltered(context1, realmHelper, 5, showExtra);
        if (month != null) {
          models.addAll(month);
        }
        List<DataDisplayModel> halfYear = AppUtils.listAchievementsOfTypeFiltered(context1, realmHelper, 6, showExtra);
        if (halfYear != null) {
          models.addAll(halfYear);
        }
        List<DataDisplayModel> year = AppUtils.listAchievementsOfTypeFiltered(context1, realmHelper, 7, showExtra);
        if (year != null) {
          models.addAll(year);
        }
        List<DataDisplayModel> common = AppUtils.listAchievementsOfTypeFiltered(context1, realmHelper, 8, showExtra);
        if (common != null) {
          models.addAll(common);
        }

        // Closed before posting; every Realm read for this run is done by now.
        realmHelper.close();
        // The check and update happen under one lock, so two workers finishing together cannot
        // interleave. If runs with snapshots 1 and 2 finish with 2 first, run 1 is dropped; runs
        // sharing a snapshot both post.
        synchronized (AchievementFragment.this) {
          if (request < postedRequest) return;
          postedRequest = request;
          EventBus.getDefault()
                        .post(new AchievementListEvent(models));
        }
      };
    }
    // The executor is created on first use and shared through AppUtils; a cached pool can run
    // overlapping loads at once.
    if (AppUtils.backgroundExecutor == null) {
      AppUtils.backgroundExecutor = Executors.newCachedThreadPool();
    }
    // Raised before execute, so the task's snapshot already counts this request.
    loadRequests.incrementAndGet();
    AppUtils.backgroundExecutor.execute(loadTask);
  }

  /**
   * Carries a finished list from the worker to the main-thread subscriber; as a static nested
   * class it holds no fragment reference.
   */
  static class AchievementListEvent {
    public List<DataDisplayModel> models;

    public AchievementListEvent(List<DataDisplayModel> models) {
      this.models = models;
    }
  }

  public AchievementFragment() {
    super();
    // Records the layout resource that BaseFragment uses for this fragment.
    setLayoutId(R.layout.fragment_achievement);
  }

  @Override
  public void checkAchievements(LayoutInflater inflater, ViewGroup container) {
    BaseAchievement.checkAchievementsWithEntry(getActivity(), rootView, null, 0L, 6);
  }

  @Override
  public void setupView(LayoutInflater inflater, ViewGroup container, ViewGroup parent) {
    // The load is queued before the adapter exists. Its result reaches the main-thread subscriber
    // only after this method returns, when adapter is already assigned.
    loadData();
    adapter = new ScheduleCardAdapter(getContext());
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault()
                  .register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(MessageNewAchievement event) {
    // Refresh type 1 flips showExtra before reloading; any other type just reloads.
    if (event.getRefreshType() == 1) {
      showExtra = !showExtra;
    }
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(MessageRefresh event) {
    loadData();
  }

  /**
   * A pro-status change reloads the list with the same settings.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessagePro(MessagePro message) {
    loadData();
  }
}
