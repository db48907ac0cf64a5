/*
 * Lets the user reorder schedules by dragging rows of a sortable list. onCreate loads all
 * schedules into the adapter as detached copies, wires the drag controller and the drop listener,
 * then rebuilds the toolbar with a back icon, a done text button and a centred title. The drop and
 * click listeners receive this activity, whose public sortAdapter holds the list being reordered.
 */
package com.calvotro.ibetter.ui.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvotro.ibetter.DoneClickListener;
import com.calvotro.ibetter.DropListener;
import com.calvotro.ibetter.FinishClickListener2;
import com.calvotro.ibetter.ListDragShadowBuilder;
import com.calvotro.ibetter.ScheduleSortAdapter;
import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

public class IndexActivity extends CustomSwipeBackActivity {

    public DragSortListView mDragSortListView;

    public ScheduleSortAdapter sortAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        initToolbar();

        sortAdapter = new ScheduleSortAdapter(this);
        // copyFromRealm returns unmanaged copies, so moving them around in the adapter does not by
        // itself change the stored objects.
        sortAdapter.schedules= realm.copyFromRealm(RealmSchedule.getAllModels(realm));

        DragSortListView.FloatViewManager floatViewManager = new ListDragShadowBuilder(mDragSortListView);
        mDragSortListView.setFloatViewManager(floatViewManager);
        mDragSortListView.setDragEnabled(true);

        // Rows are picked up by their image_drag view; removal is switched off below, so rows can
        // be moved but not taken out of the list.
        DragSortController dragTouchListener = new DragSortController(mDragSortListView, R.id.image_drag, 0, 0, 0, 0);
        dragTouchListener.setRemoveEnabled(false);
        dragTouchListener.setSortEnabled(true);
        // The controller has to receive the list's touch events to detect drags, which is why it
        // is also set as the touch listener.
        mDragSortListView.setOnTouchListener(dragTouchListener);
        mDragSortListView.setAdapter(sortAdapter);
        mDragSortListView.setDropListener(new DropListener(this));

        if (toolbar != null) {
            ImageView ivLeft = toolbar.findViewById(R.id.image_left);
            ImageView ivRight = toolbar.findViewById(R.id.image_right);
            TextView textRight = toolbar.findViewById(R.id.text_right);
            FrameLayout frameLayout = toolbar.findViewById(R.id.view_title);

            ivLeft.setOnClickListener(new FinishClickListener2(this));
            textRight.setOnClickListener(new DoneClickListener(this));

            ivRight.setVisibility(View.GONE);
            textRight.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(R.drawable.ic_toolbar_back);
            textRight.setText(R.string.done);

            // Inflated with no parent, so the root's XML layout params are dropped and the centred
            // WRAP_CONTENT params below decide where it sits in the title frame.
            TextView tvTitle = (TextView) LayoutInflater.from(this).inflate(R.layout.include_text_toolbar_title, null);
            tvTitle.setText(R.string.setting_index);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            frameLayout.addView(tvTitle, params);
        }

    }

    public static void start(Context context){
        Intent intent=new Intent(context, IndexActivity.class);
        context.startActivity(intent);
    }
}
