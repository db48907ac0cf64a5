/*
 * Builds a page with buttons for settings, feedback and sharing an image, a promotion card fed by
 * a sticky MessageHonored event, and an upgrade area that swaps between two inflated layouts. The
 * pro state is read from AppPreferences when the view is created, then follows MessagePro events,
 * which also close any open upgrade popup. A honored model may arrive before or after the view
 * exists; it is kept in a field and applied whenever the card is present.
 */
package com.calvotro.ibetter.ui.fragment;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.MessageHonored;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseFragment;
import com.calvotro.ibetter.ImageOwner;
import com.calvotro.ibetter.AppInfo;
import com.calvotro.ibetter.BaseActivity;
import org.greenrobot.eventbus.EventBus;
import com.calvotro.ibetter.AppPreferences;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.messages.MessagePro;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
import com.calvotro.ibetter.ToStringHelper;
import com.calvotro.ibetter.ShareImageSubscriber2;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kndfdxg.dfdgjg.R;

import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends BaseFragment {

    public MoreFragment() {
        super();
        setLayoutId(R.layout.fragment_more);
    }

    public TextView mButtonSetting;
    public TextView mButtonFeedback;
    public TextView mButtonShare;
    public LinearLayout mWarpper;
    public ViewGroup mUpgradeView;

    /**
     * Latest model from MessageHonored; applied to the card in onViewCreated if it arrived first.
     */
    public HonoredModel honoredModel;
    public ImageOwner upgradeCard;
    /**
     * Popup opened from the not-upgraded view; dismissed and cleared when a MessagePro reports
     * pro.
     */
    public PopupWindow upgradePopup;

    /**
     * Each of the two upgrade layouts is inflated once, on first use, and reused on later state
     * switches.
     */
    public ViewGroup doneView;
    public ViewGroup undoneView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, ViewGroup container, ViewGroup savedInstanceState) {
        // The card is created in code and appended to the wrapper after its bound children.
        upgradeCard = new ImageOwner(getContext(), "xiaomi");
        upgradeCard.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWarpper.addView(upgradeCard);
        // A honored model received before the view existed is applied here.
        if (honoredModel != null) {
            upgradeCard.setData(honoredModel);
        }
        // Each button goes through the duplicate-click guard in ViewHelper.
        ViewHelper.setOnClickListenerWithoutDuplicate(mButtonSetting, view -> {
            SettingActivity.start(getContext(), 0);
        }, 0);
        ViewHelper.setOnClickListenerWithoutDuplicate(mButtonFeedback, view -> {
            WebViewActivity.start(getContext(), AppInfo.getInstance(getContext()).buildFeedbackUrl("0.2.0"));
        }, 0);
        ViewHelper.setOnClickListenerWithoutDuplicate(mButtonShare, view -> {
            BaseActivity activity = (BaseActivity) getActivity();
            // Requests a bundled resource image decoded to at most 3000 by 3000 pixels.
            // Runnable::run makes the data source call ShareImageSubscriber2 on whichever thread
            // delivers the result.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res:///2131231247"))
                    .setResizeOptions(new ResizeOptions(3000, 3000, 3000, 0.66666666f)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, activity);
            dataSource.subscribe(new ShareImageSubscriber2(activity), Runnable::run);
        }, 0);
        /** UPGRADE CARD */
        mUpgradeView.post(() -> {
            // Posted so that it runs after layout, when the measured width is known. The height
            // becomes 37% of the width: for example, 1000 px wide gives 370 px high.
            mUpgradeView.getLayoutParams().height = (int) (mUpgradeView.getMeasuredWidth() * 0.37f);
            mUpgradeView.requestLayout();
        });
        // Initial pro state comes from preferences; later changes arrive as MessagePro events.
        showUpgradeState(AppPreferences.isProEnabled(getContext()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only once the card exists, that is, after onViewCreated.
        if (upgradeCard != null) {
            ToStringHelper.newBuilder("getMeasuredWidth: ").append(upgradeCard.getMeasuredWidth()).append(" getWidth: ").append(upgradeCard.getWidth()).toString();
            upgradeCard.refresh();
        }
    }

    /**
     * Clears the child container and adds the cached layout for the given state, so only that
     * layout sits in the container.
     */
    public final void showUpgradeState(boolean pro) {
        if (pro) {
            if (doneView == null) {
                doneView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.include_upgrade_done, null);
            }
            ((ViewGroup)mUpgradeView.findViewById(R.id.view_child_container)).removeAllViews();
            ((ViewGroup)mUpgradeView.findViewById(R.id.view_child_container)).addView(doneView);
        } else {
            if (undoneView == null) {
                undoneView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.include_upgrade_undone, null);
            }
            ((ViewGroup)mUpgradeView.findViewById(R.id.view_child_container)).removeAllViews();
            ((ViewGroup)mUpgradeView.findViewById(R.id.view_child_container)).addView(undoneView);
            // The click listener is set again on every switch to the not-upgraded state; the
            // returned popup is kept so that MessagePro can close it.
            undoneView.setOnClickListener(view -> {
                upgradePopup = AppUtils.showUpgradePopup(getActivity(), view);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh message) {
    }

    /**
     * Sticky, so a MessageHonored posted before registration is delivered as soon as the fragment
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageHonored(MessageHonored message) {
        this.honoredModel = message.getHonoredModel();
        if (upgradeCard != null) {
            upgradeCard.setData(honoredModel);
        }
        // After handling, the sticky copy is removed so later registrations do not receive it
        // again. removeStickyEvent with this object removes it only if it is still the stored
        // sticky event.
        MessageHonored stick = EventBus.getDefault().getStickyEvent(MessageHonored.class);
        if (stick != null) {
            EventBus.getDefault().removeStickyEvent(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePro(MessagePro message) {
        // Updates the upgrade area for both states; the popup is closed only when the state
        // becomes pro.
        showUpgradeState(message.isPro());
        if (message.isPro()) {
            if (upgradePopup != null) {
                upgradePopup.dismiss();
                upgradePopup = null;
            }
        }
    }

}
