/*
 * Shows a sync setup screen whose layout depends on the page type passed through newInstance and
 * read in onCreate. The view tree is built once and cached in rootView, and later onCreateView
 * calls reuse it. Click listeners built with this fragment handle the options and buttons.
 * notifyResult passes a result to the host activity when that activity implements ResultListener.
 * The listener is set in onAttach and cleared in onDetach, so results sent while detached are
 * dropped.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_cloud.R;

public class SyncInitFragment extends BaseFragment2 {

    /**
     * Uses the system display density and truncates toward zero: at density 2.75, 50dp gives
     * 137.5, which is stored as 137. The result is negated below to pull the cloud image up.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The type is stored under ARG_PAGE_TYPE and read only in onCreate. A fragment made without
     * these arguments stays at page type 0, the welcome page.
     */
    public static SyncInitFragment newInstance(int type) {
        SyncInitFragment fragment = new SyncInitFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    public int pageType;
    public FrameLayout contentLayout;
    public FrameLayout buttonLayout;
    public ImageView closeView;
    public ImageView cloudView;
    public ViewGroup rootView;
    public int currentStep = 1;
    public ResultListener listener;

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once. Later calls reuse it and first remove it from any previous
        // parent, because Android will not add a view that already has one.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_cssync_init, container, false);

            closeView = rootView.findViewById(R.id.image_close);
            cloudView = rootView.findViewById(R.id.image_cloud);
            contentLayout = rootView.findViewById(R.id.layout_content);
            buttonLayout = rootView.findViewById(R.id.layout_buttons);

            closeView.setOnClickListener(new CloseClickListener(this));

            // Both stay null for a page type outside 0 to 3, and then nothing is added to the two
            // frames.
            View contentView = null, buttonView = null;
            // 0 and 3: welcome page, 1: choose how to sync, 2: load a backup
            switch (pageType) {
                case 0:
                case 3:
                    // Inflated with no parent, so its frame layout params are set here explicitly,
                    // filling the width and centred.
                    contentView = inflater.inflate(R.layout.cs_include_sync_content_welcome, null, false);
                    buttonView = inflater.inflate(R.layout.cs_include_sync_button_init, null, false);
                    FrameLayout.LayoutParams paramsA = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    paramsA.gravity = Gravity.CENTER;
                    contentView.setLayoutParams(paramsA);
                    TextView textInitConfirm = buttonView.findViewById(R.id.text_confirm);
                    textInitConfirm.setText(R.string.cs_user_sync_confirm);
                    textInitConfirm.setOnClickListener(new SyncConfirmListener(this));
                    break;
                case 2:
                    ((LinearLayout.LayoutParams) cloudView.getLayoutParams()).topMargin = dpToPx(50) * -1;
                    contentView = inflater.inflate(R.layout.cs_include_sync_content_load_backup, null, false);
                    buttonView = inflater.inflate(R.layout.cs_include_sync_button_load, null, false);
                    FrameLayout.LayoutParams paramsC = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    paramsC.gravity = Gravity.CENTER;
                    contentView.setLayoutParams(paramsC);
                    View mergeTwoC = contentView.findViewById(R.id.item_1);
                    View rollBackC = contentView.findViewById(R.id.item_2);

                    ((TextView) mergeTwoC.findViewById(R.id.text_title)).setText(R.string.cs_sync_title_merge);
                    ((TextView) mergeTwoC.findViewById(R.id.text_sub_title)).setText(R.string.cs_sync_title_merge_hint);
                    ((ImageView) mergeTwoC.findViewById(R.id.image_icon)).setImageResource(R.drawable.cs_ic_sync_merge);
                    ((TextView) rollBackC.findViewById(R.id.text_title)).setText(R.string.cs_sync_title_local_backup);
                    ((TextView) rollBackC.findViewById(R.id.text_sub_title)).setText(R.string.cs_sync_title_local_hint);
                    ((ImageView) rollBackC.findViewById(R.id.image_icon)).setImageResource(R.drawable.cs_ic_sync_local);
                    // One listener serves both options, and callOnClick then runs it on the merge
                    // option so that option starts selected.
                    SyncOptionClickListener loadOnClickListener = new SyncOptionClickListener(this, mergeTwoC, rollBackC);
                    mergeTwoC.setOnClickListener(loadOnClickListener);
                    rollBackC.setOnClickListener(loadOnClickListener);
                    mergeTwoC.callOnClick();

                    TextView confirmC = buttonView.findViewById(R.id.text_confirm);
                    TextView cancelC = buttonView.findViewById(R.id.text_cancel);
                    cancelC.setText(R.string.cancel);
                    confirmC.setText(R.string.cs_user_load_backup);

                    // Cancel on this page gets ReloadClickListener, while confirm shares
                    // SyncConfirmListener with the other pages.
                    cancelC.setOnClickListener(new ReloadClickListener(this));
                    confirmC.setOnClickListener(new SyncConfirmListener(this));
                    break;
                case 1:
                    ((LinearLayout.LayoutParams) cloudView.getLayoutParams()).topMargin = dpToPx(80) * -1;
                    contentView = inflater.inflate(R.layout.cs_include_sync_content_select, null, false);

                    buttonView = inflater.inflate(R.layout.cs_include_sync_button_init, null, false);
                    FrameLayout.LayoutParams paramsB = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    paramsB.gravity = Gravity.CENTER;
                    contentView.setLayoutParams(paramsB);
                    ViewGroup mergeTwo = contentView.findViewById(R.id.item_1);
                    ViewGroup cloudOnly = contentView.findViewById(R.id.item_2);
                    ViewGroup localOnly = contentView.findViewById(R.id.item_3);
                    ((TextView) mergeTwo.findViewById(R.id.text_title)).setText(R.string.cs_sync_title_merge);
                    ((TextView) mergeTwo.findViewById(R.id.text_sub_title)).setText(R.string.cs_sync_title_merge_hint);
                    ((ImageView) mergeTwo.findViewById(R.id.image_icon)).setImageResource(R.drawable.cs_ic_sync_merge);
                    ((TextView) cloudOnly.findViewById(R.id.text_title)).setText(R.string.cs_sync_title_cloud);
                    ((TextView) cloudOnly.findViewById(R.id.text_sub_title)).setText(R.string.cs_sync_title_cloud_hint);
                    ((ImageView) cloudOnly.findViewById(R.id.image_icon)).setImageResource(R.drawable.cs_ic_sync_server);
                    ((TextView) localOnly.findViewById(R.id.text_title)).setText(R.string.cs_sync_title_local);
                    ((TextView) localOnly.findViewById(R.id.text_sub_title)).setText(R.string.cs_sync_title_local_hint);
                    ((ImageView) localOnly.findViewById(R.id.image_icon)).setImageResource(R.drawable.cs_ic_sync_local);
                    // Same pattern with three options, again preselecting merge.
                    SyncOptionClickListener optionListener = new SyncOptionClickListener(this, mergeTwo, cloudOnly, localOnly);
                    mergeTwo.setOnClickListener(optionListener);
                    cloudOnly.setOnClickListener(optionListener);
                    localOnly.setOnClickListener(optionListener);
                    mergeTwo.callOnClick();

                    TextView confirmB = buttonView.findViewById(R.id.text_confirm);
                    confirmB.setText(R.string.cs_user_sync_confirm);
                    confirmB.setOnClickListener(new SyncConfirmListener(this));
                    break;
            }
            if (contentView != null) {
                contentLayout.addView(contentView);
            }
            if (buttonView != null) {
                buttonLayout.addView(buttonView);
            }
        } else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null)
                vg.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            pageType = args.getInt("ARG_PAGE_TYPE");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ResultListener leaves listener null, and notifyResult
        // then does nothing.
        if (context instanceof ResultListener) {
            listener = (ResultListener)context;
        }
    }

    /**
     * Passes this fragment's pageType along with the caller's two values; for example,
     * notifyResult(true, 2) on page 1 calls onResult(true, 1, 2).
     */
    public void notifyResult(boolean needSync, int resultLevel) {
        if (listener != null) listener.onResult(needSync, pageType, resultLevel);
    }

    public interface ResultListener {
        void onResult(boolean needSync, int pageType, int resultLevel);
    }
}
