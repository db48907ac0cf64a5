/*
 * Shows a signed-in user's profile screen: one list whose three header views hold the user's
 * cover, avatar, name and bio, then four counts read from the local Realm store, then an inbox
 * title, followed by inbox rows from an adapter. The user is taken from the "ARG_USER" argument in
 * onCreate, drawn once onCreateView has built the headers, and replaced whenever a
 * CSMessageUserRefresh event arrives on the EventBus. Inbox events swap the adapter's entries and
 * the unread summary, and MessageRefresh events recount the chart. Because the fragment stays
 * registered from onCreate to onDestroy, events can arrive while no view exists, so the handlers
 * check view fields for null first.
 */
package com.calvotro.ibetter.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.message.CSMessageInbox;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.BaseFragment;
import com.calvotro.ibetter.InboxAdapterListener;
import com.calvotro.ibetter.CloudNetController;
import com.calvotro.ibetter.SignedUserHolder;
import com.calvotro.ibetter.CloudSyncHelper;
import org.greenrobot.eventbus.EventBus;
import com.calvotro.ibetter.UserSession;
import org.greenrobot.eventbus.Subscribe;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.InboxAdapter;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.views.DefaultImageView;
import com.calvotro.ibetter.ui.views.MPtrClassicFrameLayout;
import com.calvotro.ibetter.ToStringHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.text.MessageFormat;

import org.greenrobot.eventbus.ThreadMode;

public class UserSignedFragment extends BaseFragment {

    /**
     * Header holding the four counts; null until onCreateView, and updateScheduleChart checks this
     * so refresh events that arrive earlier do nothing.
     */
    public ViewGroup scheduleChartView;

    /**
     * Set by the binding class, not here; onCreateView uses this and mPtrClassicFrameLayout
     * directly, so both must already be bound when it runs.
     */
    public ListView mInboxView;
    public View summaryLayout;
    public DefaultImageView avatarView;
    public DefaultImageView coverView;
    public TextView subTitleView;
    public TextView titleView;
    public TextView summaryView;
    public TextView editView;
    public TextView settingView;

    public MPtrClassicFrameLayout mPtrClassicFrameLayout;

    public ViewGroup userInfoView;
    public ViewGroup inboxTitleView;

    /**
     * Latest known user, from the arguments or the last refresh event; may be null, in which case
     * setUserInfo leaves the header as it is.
     */
    public CSUserEntity user;
    public InboxAdapter inboxAdapter;

    public UserSignedFragment() {
        setLayoutId(R.layout.fragment_user_signed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps user refresh events updating the
        // user field while the view is gone; it pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        CloudSyncHelper.restoreInbox(getContext());
    }

    @Override
    public void onCreateView(final LayoutInflater inflater, ViewGroup container, ViewGroup contentView) {
        // A new adapter is made for each view, and its listener is given this fragment.
        inboxAdapter = new InboxAdapter(getContext());
        inboxAdapter.listener = new InboxAdapterListener(this);

        // These headers are inflated without a parent because addHeaderView attaches them below,
        // so layout params on their XML roots are not applied.
        userInfoView = (ViewGroup) inflater.inflate(R.layout.include_user_info, null);
        inboxTitleView = (ViewGroup) inflater.inflate(R.layout.include_inbox_title, null);
        // SettingActivity targets used in this method are 2 for the inbox title, 1 for the edit
        // link and the avatar dialog's change-info button, and 0 for the settings link.
        ViewHelper.setOnClickListenerWithoutDuplicate(inboxTitleView, v -> {
            SettingActivity.start(getContext(), 2);
        }, 0);
        titleView = (TextView) userInfoView.findViewById(R.id.text_title);
        subTitleView = (TextView) userInfoView.findViewById(R.id.text_sub_title);
        summaryView = (TextView) userInfoView.findViewById(R.id.text_summary);
        editView = (TextView) userInfoView.findViewById(R.id.text_edit);
        settingView = (TextView) userInfoView.findViewById(R.id.text_setting);
        avatarView = (DefaultImageView) userInfoView.findViewById(R.id.image_avatar);
        coverView = (DefaultImageView) userInfoView.findViewById(R.id.image_cover);
        summaryLayout = userInfoView.findViewById(R.id.layout_summary);

        // The counts are filled right after inflation so the header is complete before the list
        // first shows it.
        scheduleChartView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_schedule_chart, null, false);
        updateScheduleChart();

        // Headers show in the order they are added, that is user info, chart, inbox title, then
        // the adapter's rows; they are added before setAdapter, which older platform versions
        // require.
        mInboxView.addHeaderView(userInfoView);
        mInboxView.addHeaderView(scheduleChartView);
        mInboxView.addHeaderView(inboxTitleView);
        mInboxView.setAdapter(inboxAdapter);

        // Draws whichever user is stored, including one from a refresh event that arrived before
        // the view existed.
        setUserInfo(user);
        // Pull-to-refresh is ended by the user refresh handler below, which calls refreshComplete
        // when new user data comes in.
        mPtrClassicFrameLayout.setPtrHandler(new SignedUserHolder(this));

        ViewHelper.setOnClickListenerWithoutDuplicate(editView, v -> {
            SettingActivity.start(getContext(), 1);
        }, 0);
        ViewHelper.setOnClickListenerWithoutDuplicate(settingView, v -> {
            SettingActivity.start(getContext(), 0);
        }, 0);

        // Tapping the avatar opens a dialog with change info, cancel and log out; log out first
        // asks for confirmation in a second dialog.
        ViewHelper.setOnClickListenerWithoutDuplicate(avatarView, v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            DialogInterface.OnClickListener listener = (dialog, which) -> SettingActivity.start(getContext(), 1);
            builder.setNeutralButton(R.string.cs_user_change_info, listener);
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(R.string.cs_log_out, (dialog, which) -> {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());

                builder1.setMessage(R.string.cs_user_log_out);
                builder1.setNegativeButton(R.string.cancel, (dialog1, which1) -> dialog1.dismiss());
                builder1.setPositiveButton(R.string.cs_log_out, (dialog1, which1) -> {
                    // Logs out with the stored session token; this dialog changes nothing else on
                    // screen.
                    CloudNetController.getInstance(getContext()).logout(UserSession.getToken(getContext()));
                    dialog1.dismiss();
                });

                builder1.show();
            });

            builder.show();
        }, 0);
    }

    /**
     * A null user is ignored, leaving the previous header contents; passing each view's old
     * controller lets Fresco reuse it instead of building from scratch.
     */
    public final void setUserInfo(CSUserEntity user) {
        if (user != null) {
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(user.getCover())
                    .setTapToRetryEnabled(true)
                    .setOldController(coverView.getController())
                    .build();
            coverView.setController(draweeController);

            draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(user.getAvatar())
                    .setTapToRetryEnabled(true)
                    .setOldController(avatarView.getController())
                    .build();
            avatarView.setController(draweeController);

            titleView.setText(user.getNickname());
            subTitleView.setText(ToStringHelper.newBuilder("@").append(user.getUsername()).toString());

            // The summary is limited to the screen width less 46dp; on a 1080px screen with a
            // density of 3 that is 1080 - 138 = 942px.
            summaryView.setMaxWidth(ViewHelper.getScreenWidth(getContext()) - ViewHelper.dp2px(46.0F));
            // The bio row shows only for a non-null, non-empty bio; otherwise the whole summary
            // layout is hidden so no empty row remains, and its old text is left in place.
            if (user.getInfo() != null && user.getInfo().getBio() != null
                    && !user.getInfo().getBio().equals("")) {
                summaryLayout.setVisibility(View.VISIBLE);
                summaryView.setText(user.getInfo().getBio());
            } else {
                summaryLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            // A missing "ARG_USER" entry leaves user as it was, so the header is drawn only after
            // a refresh event supplies one.
            user = (CSUserEntity) getArguments().getSerializable("ARG_USER");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageUserRefresh messageUserRefresh) {
        // A detached fragment ignores the event entirely, without even storing the user.
        if (getContext() == null) {
            return;
        }

        // The user is stored before the view check, so if onCreateView has not run yet it draws
        // this user when it does.
        user = messageUserRefresh.getUserEntity();
        if (titleView == null) {
            return;
        }
        setUserInfo(user);

        // A refresh gesture finishes when fresh user data arrives.
        if (mPtrClassicFrameLayout.isRefreshing()) {
            mPtrClassicFrameLayout.refreshComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CSMessageInbox messageInbox) {
        // A null inbox entity is ignored; otherwise the adapter's entries are replaced wholesale,
        // even when the header views are not built yet.
        CSInboxEntity inboxEntity = messageInbox.getInboxEntity();
        if (inboxEntity != null) {
            if (inboxAdapter != null) {
                inboxAdapter.entries = inboxEntity.getEntries();
                inboxAdapter.notifyDataSetChanged();
            }

            if (inboxTitleView == null) {
                return;
            }
            TextView headerSummary = (TextView) inboxTitleView.findViewById(R.id.text_summary);
            if (headerSummary == null) {
                return;
            }

            String unreadHint;
            // No inbox or zero unread gives an empty summary; otherwise the count fills the
            // string's placeholder, where MessageFormat groups digits by locale, so 1234 becomes
            // "1,234" in English.
            if (inboxEntity.getInbox() == null || inboxEntity.getInbox().getUnread_count() == 0) {
                unreadHint = "";
            } else {
                int messageCount = inboxEntity.getInbox().getUnread_count();
                unreadHint = MessageFormat.format(getString(R.string.cs_inbox_header_summary), messageCount);
            }

            headerSummary.setText(unreadHint);
        }
    }

    /**
     * Each count asks the host activity's Realm instance afresh; the four text views are the
     * title, sub title, summary and hint inside the chart header.
     */
    public final void updateScheduleChart() {
        if (scheduleChartView != null) {
            TextView amount = (TextView) scheduleChartView.findViewById(R.id.text_title);
            amount.setText(String.valueOf(RealmSchedule.getAllModelNum(getBaseActivity().getRealm())));

            TextView counts = (TextView) scheduleChartView.findViewById(R.id.text_sub_title);
            counts.setText(String.valueOf(RealmRecord.getAllModelsNum(getBaseActivity().getRealm())));

            TextView records = (TextView) scheduleChartView.findViewById(R.id.text_summary);
            records.setText(String.valueOf(RealmRecord.getFinishedModelsNum(getBaseActivity().getRealm())));

            TextView hint = (TextView) scheduleChartView.findViewById(R.id.text_hint);
            hint.setText(String.valueOf(AppUtils.getMaxStreakDays(getBaseActivity().getRealm())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh messageRefresh) {
        // Any MessageRefresh recounts the chart, which is a no-op until the header exists.
        updateScheduleChart();
    }

}
