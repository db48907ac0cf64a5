/*
 * Displays a calendar strip above a list of schedule cards for one day and keeps both in step
 * through EventBus messages. Setup in onViewCreated takes today as the selected day, starts an
 * asynchronous Realm query for it, and wires up the adapter, layout manager and sound pool. The
 * query runs in a Realm async transaction and posts a HomeListEvent. The main thread applies that
 * event to the adapter with a DiffUtil pass, then shows either the list or a lazily inflated empty
 * view. A MessageRefresh re-queries the selected day unless its type is 1, and always reloads the
 * calendar.
 */
package com.calvotro.ibetter.ui.fragment;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseFragment;
import com.calvotro.ibetter.CalendarItemClickListener;
import com.calvotro.ibetter.CreateButtonListener;
import com.calvotro.ibetter.DataDisplayDiffCallback;
import org.greenrobot.eventbus.EventBus;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.ScheduleCardAdapter;
import com.calvotro.ibetter.ScheduleLayoutManager;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.messages.MessageCardStyle;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.views.CalendarView;
import com.calvotro.ibetter.DateUtils;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a calendar strip and the schedule cards for the selected day. Bus events are received from
 * onCreate until onDestroy.
 */
public class HomeFragment extends BaseFragment {

    public interface OnResultListener {
        void onResult(boolean reached);
    }

    public HomeFragment() {
        super();
        setLayoutId(R.layout.fragment_home);
    }

    public ViewStub mStubEmptyList;
    public RecyclerView mRecyclerView;
    public CalendarView mCalendarView;

    public ViewGroup emptyView;
    public Calendar calendar;

    /**
     * Maps the keys FINISHED and UN_FINISHED to the sample ids returned by SoundPool.load; filled
     * in onViewCreated.
     */
    public HashMap<String, Integer> mSoundPoolMap;
    /**
     * Created anew in each onViewCreated and released in onDestroy, after which it is null.
     */
    public SoundPool soundPool;
    public ScheduleCardAdapter adapter;
    /**
     * One instance is reused for every list update; its old and new lists are overwritten before
     * each diff.
     */
    public DataDisplayDiffCallback diffHelper;

    /**
     * Last list received in a HomeListEvent; the handler also accepts null here.
     */
    public List<DataDisplayModel> dataModels;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; after this no bus handler of this fragment runs.
        EventBus.getDefault().unregister(this);
        if (soundPool != null) {
            soundPool.release();
            // Nulled so that a later onViewCreated does not release the same pool a second time.
            soundPool = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, ViewGroup container, ViewGroup savedInstanceState) {
        // A view recreated while the fragment lives would otherwise leave the previous pool
        // unreleased when a new one replaces it.
        if (soundPool != null) {
            soundPool.release();
        }
        // maxStreams is 1, so starting a sound while another plays stops one of them according to
        // priority.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        mSoundPoolMap = new HashMap<String, Integer>();
        // A failing load is only logged, and leaves the map without one or both keys.
        try {
            int src1 = soundPool.load(getContext().getApplicationContext().getAssets().openFd("sounds/finish.mp3"), 1);
            int src2 = soundPool.load(getContext().getApplicationContext().getAssets().openFd("sounds/unfinish.mp3"), 1);
            mSoundPoolMap.put("FINISHED", src1);
            mSoundPoolMap.put("UN_FINISHED", src2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Today, with its time of day cleared by DateUtils, becomes the selected day; it is handed
        // to the adapter on each list update.
        calendar = Calendar.getInstance();
        DateUtils.clearTimeOfDay(calendar);
        // The query runs on a background thread, and its event reaches the main thread only after
        // this method returns, by which time the adapter and diff helper below exist.
        loadSchedules(calendar, false);
        mCalendarView.load(calendar, null, 0);
        mCalendarView.setOnItemClickListener(new CalendarItemClickListener(this));
        adapter = new ScheduleCardAdapter(getContext());
        // Receives true for the finished sound and false for the unfinished one. It plays only
        // when AppPreferences.isAdsEnabled returns true, at volume 1 on both channels, priority 1,
        // no loop and rate 1f.
        adapter.fragmentListener = id -> {
            if (!AppPreferences.isAdsEnabled(getContext())) {
                return;
            }
            String nameOfSound;
            if (id) {
                nameOfSound = "FINISHED";
            } else {
                nameOfSound = "UN_FINISHED";
            }
            int streamVolume;
            streamVolume = 1;
            soundPool.play(mSoundPoolMap.get(nameOfSound),streamVolume,streamVolume, 1, 0, 1f);
        };
        // The layout manager is given the fragment itself as well as the context.
        ScheduleLayoutManager manager = new ScheduleLayoutManager(this, getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // With no item animator, the updates dispatched from DiffUtil in the list handler apply
        // without change animations.
        disableItemAnimation(mRecyclerView);
        diffHelper = new DataDisplayDiffCallback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mCalendarView != null) {
            mCalendarView.refreshViews();
        }
    }

    public void disableItemAnimation(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            recyclerView.setItemAnimator(null);
        }
    }

    /**
     * Carries one day's models from the Realm background thread to the main-thread handler,
     * together with whether the list should jump to its first row.
     */
    static class HomeListEvent {
        public List<DataDisplayModel> models;
        public boolean scrollToTop;

        public HomeListEvent(List<DataDisplayModel> models, boolean scrollToTop) {
            this.models = models;
            this.scrollToTop = scrollToTop;
        }
    }

    /**
     * Static entry point that only forwards to loadSchedules.
     */
    public static void requestSchedules(HomeFragment fragment, Calendar calendar, boolean scrollToTop) {
        fragment.loadSchedules(calendar, scrollToTop);
    }

    /**
     * The query runs inside a Realm async transaction with no success or error callbacks, so
     * results reach the UI only through the posted HomeListEvent. The calendar object is captured
     * by reference, so a change made to it before the task runs changes the day that is queried.
     */
    public final void loadSchedules(final Calendar calendar, final boolean scrollToTop) {
        getBaseActivity().getRealm().executeTransactionAsync(instance -> {
            // The fragment may be detached by the time the background task runs; in that case
            // nothing is posted.
            if (getContext() == null) {
                return;
            }
            List<DataDisplayModel> list = AppUtils.listScheduleModelsByDate(getContext(), instance, calendar, true);
            EventBus.getDefault().post(new HomeListEvent(list, scrollToTop));
        }, null, null);
    }

    /**
     * Setting the same adapter again makes RecyclerView drop its views and rebind every card,
     * which picks up a changed card style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageCardStyle cardStyle) {
        mRecyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeListEvent event) {
        // Stored before the context check, so dataModels changes even when the rest of the update
        // is skipped.
        dataModels = event.models;
        List<DataDisplayModel> modelList = dataModels;
        boolean scrollToTop = event.scrollToTop;
        if (getContext() == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // update calendar
        adapter.calendar = calendar;
        // update data models with diff
        diffHelper.oldList = adapter.models;
        diffHelper.newList = modelList;
        // detectMoves is false, so a moved item appears as a removal plus an insertion. The diff
        // is computed on the main thread.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffHelper, false);
        // Swapped after calculateDiff and before dispatchUpdatesTo, so that any rebinding
        // triggered by the dispatch reads the new list.
        adapter.models = modelList;
        diffResult.dispatchUpdatesTo(adapter);

        if (scrollToTop) {
            mRecyclerView.scrollToPosition(0);
        }
        // A null or empty list shows the empty view. The stub is inflated and its create button
        // wired only the first time; later calls only toggle visibility.
        if (modelList == null || modelList.size() == 0) {
            if (emptyView == null) {
                emptyView = (ViewGroup) mStubEmptyList.inflate();
                emptyView.findViewById(R.id.button_create).setOnClickListener(new CreateButtonListener(this));
            }
            emptyView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's space in the layout.
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh message) {
        // Type 1 reloads only the calendar; any other type also re-queries the selected day's
        // schedules.
        if (message.getRefreshType() != 1) {
            loadSchedules(calendar, false);
        }
        mCalendarView.refreshToday();
        mCalendarView.loadAsync(calendar, null, 0);
    }

    /**
     * Scrolls the calendar strip to its top; does nothing before the view is bound.
     */
    public void refreshCalendar() {
        if (mCalendarView != null) {
            mCalendarView.scrollToTop();
        }
    }

}
