/*
 * Lists every stored schedule as a card. A load runs on a shared thread pool: the task opens its
 * own default Realm, builds one display model per schedule, closes the Realm and posts a
 * ListLoadedEvent. The main thread writes that event into the adapter with a full refresh. The
 * same load runs after view creation and on each MessageRefresh whose type is not 2. Whether the
 * empty view or the list is shown depends on a count read through the activity's Realm, not on the
 * loaded list.
 */
package com.calvotro.ibetter.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseFragment;
import com.calvotro.ibetter.EmptyCreateListener;
import com.calvotro.ibetter.ScheduleCardAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends BaseFragment {

    public ListFragment() {
        super();
        setLayoutId(R.layout.fragment_list);
    }

    public RecyclerView mRecyclerView;
    public ViewGroup mEmptyView;
    public ScheduleCardAdapter adapter;

    /**
     * Last loaded list; null when no schedules were stored.
     */
    public List<DataDisplayModel> items;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, ViewGroup container, ViewGroup savedInstanceState) {
        adapter = new ScheduleCardAdapter(getContext());
        // The pool thread opens its own Realm and closes it only after every model is built
        // from it.
        CSThreadpoolExecutorHelper.getInstance().execute(() -> {
            // Skips the load when the fragment is already detached as the task starts.
            if (getContext() == null) {
                return;
            }
            Realm helper = Realm.getDefaultInstance();
            Context context = getContext();
            List<RealmSchedule> sch = RealmSchedule.getAllModels(helper);
            List<DataDisplayModel> output;

            // With no schedules, the posted list is null rather than empty.
            if (sch.size() == 0) {
                output = null;
            } else {
                output = new ArrayList<>();
                for (RealmSchedule schedule: sch) {
                    DataDisplayModel model = AppUtils.buildScheduleModel(context, helper, schedule);
                    output.add(model);
                }
            }
            helper.close();
            ListLoadedEvent event = new ListLoadedEvent(output);
            EventBus.getDefault().post(event);
        });
        // The adapter is attached at once with no models; the loaded list arrives later through
        // the bus.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        mEmptyView.findViewById(R.id.button_create).setOnClickListener(new EmptyCreateListener(this));

        // Sets visibility at once from the stored count, before the background load finishes.
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh refreshMessage) {
        // Type 2 is ignored here; every other type reloads the whole list.
        if (refreshMessage.getRefreshType() == 2) {
            return;
        }
        CSThreadpoolExecutorHelper.getInstance().execute(() -> {
            if (getContext() == null) {
                return;
            }
            Realm helper = Realm.getDefaultInstance();
            Context context = getContext();
            List<RealmSchedule> sch = RealmSchedule.getAllModels(helper);
            List<DataDisplayModel> output;
            if (sch.size() == 0) {
                output = null;
            } else {
                output = new ArrayList<>();
                for (RealmSchedule schedule: sch) {
                    DataDisplayModel model = AppUtils.buildScheduleModel(context, helper, schedule);
                    output.add(model);
                }
            }
            helper.close();
            EventBus.getDefault().post(new ListLoadedEvent(output));
        });
    }

    /**
     * Carries the built models from the pool thread to the main-thread handler; items may be null.
     */
    static class ListLoadedEvent {
        public List<DataDisplayModel> items;

        public ListLoadedEvent(List<DataDisplayModel> items) {
            this.items = items;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListLoadedEvent event) {
        items = event.items;
        // notifyDataSetChanged rebinds every card; no diff is computed.
        adapter.models = (items);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Counts on the calling thread through the activity's Realm, so the empty state follows
        // the stored count and not the list held by the adapter.
        if (RealmSchedule.getAllModelNum(getBaseActivity().getRealm()) == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
