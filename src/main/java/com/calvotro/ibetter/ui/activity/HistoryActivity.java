/*
 * Shows a history list of records, either all of them or only those of the schedule id passed to
 * start, loaded page by page into a pull-up-to-load recycler view. onCreate binds the views, reads
 * the schedule id, wires the adapter and pull-up listener, then loads page 1 and hands the
 * resulting list to the adapter. loadData keeps pageIndex, pageCount and historyItems as shared
 * state: page 1 replaces the list and later pages append to it. A MessageRefresh event on the
 * EventBus reloads page 1 on the main thread.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.ButterKnife;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.HistoryPullUpListener;
import com.calvotro.ibetter.ScheduleCardAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;
import com.kndfdxg.dfdgjg.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HistoryActivity extends CustomSwipeBackActivity {

    /**
     * Intent extra key written by start and read in onCreate; an absent extra reads as null, which
     * loadData takes to mean every record.
     */
    private static final String PARAM_SCHEDULE_ID = "PARAM_SCHEDULE_ID";

    public PullUpLoadRecyclerView mRecyclerView;
    public ImageView mImageEmpty;


    public ScheduleCardAdapter adapter;
    public List<DataDisplayModel> historyItems;

    public int pageIndex=1;
    public int pageCount=1;

    public String scheduleId;

    /**
     * Index 1 recounts the matching records, switches between the empty image and the list, and
     * rebuilds historyItems from page 1; any other index fetches that page and appends it to the
     * existing list.
     */
    public void loadData(int index){

        if(index==1){
            List<RealmRecord> data;
            if(scheduleId==null){
                data=RealmRecord.getAllModels(realm);
            }else{
                data=RealmRecord.getAllModelsByScheduleId(realm,scheduleId);
            }

            if(data==null){
                historyItems=null;

                // When no list comes back, the empty image is shown only if the store holds no
                // records at all.
                if(RealmRecord.getAllModelsNum(getRealm())==0){
                    mImageEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }  else{
                    mImageEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {

                // 300 records per page
                pageCount=1+data.size()/300;
                pageIndex=1;
                mRecyclerView.setLoadComplete(false);
                mImageEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);


                // pageCount above is one plus the integer quotient: 299 records give 1, 300 give
                // 2, 650 give 3. Only page 1 is loaded here, so paging starts again from it.
                historyItems= AppUtils.listRecordModelsBySchedule(this,realm,scheduleId,1);
            }

        }else{

            List<DataDisplayModel> nextData;

            nextData= AppUtils.listRecordModelsBySchedule(this,realm,scheduleId,index);

            if(nextData!=null&&nextData.size()>0){
                // This is the same list object the adapter was given in onCreate or the refresh
                // handler, so notifyDataSetChanged shows the appended rows.
                historyItems.addAll(nextData);
                adapter.notifyDataSetChanged();
            }

            mRecyclerView.setLoadComplete(false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        scheduleId=this.getIntent().getStringExtra(PARAM_SCHEDULE_ID);

        adapter=new ScheduleCardAdapter(this);
        adapter.setRealm(realm);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
        mRecyclerView.setAdapter(adapter);
        // A listener is installed only when the view has none yet.
        if(mRecyclerView.getOnPullUpLoadListener()==null){
            mRecyclerView.setOnPullUpLoadListener(new HistoryPullUpListener(this));
        }

        loadData(1);
        // Must follow loadData(1), which assigns a new list to historyItems rather than filling
        // the old one.
        adapter.models=historyItems;

        setupTitle(getString(R.string.history_record));
        if(toolbar!=null){
            ImageView ivRight=toolbar.findViewById(R.id.image_right);
            ivRight.setVisibility(View.INVISIBLE);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh event) {
        // Page 1 builds a new list, so it is handed to the adapter again before the redraw.
        loadData(1);
        adapter.models=historyItems;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering refresh events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public static void start(Context context,String scheduleId){
        Intent intent=new Intent(context, HistoryActivity.class);
        intent.putExtra(PARAM_SCHEDULE_ID,scheduleId);
        context.startActivity(intent);
    }

}
