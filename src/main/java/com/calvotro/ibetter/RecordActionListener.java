/*
 * Handles taps in the action popup for one record: share, edit, delete or cancel. Share builds an
 * offscreen card from the record and its schedule, measures and lays it out, captures it as a
 * bitmap and shares it. Edit opens the edit window, and its callback rebuilds the adapter entry at
 * position from the record reloaded by recordId. Delete removes the record from Realm, updates the
 * neighbouring entry and the adapter list, then posts MessageRefresh. Edit, delete and cancel
 * dismiss the popup afterwards. The listener relies on position still pointing at this record's
 * entry in adapter.models.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public final class RecordActionListener implements View.OnClickListener {
    /**
     * Record snapshot used for share and delete; edit reloads the record through recordId instead.
     */
    public final RealmRecord record;
    public final Activity activity;
    public final Realm realm;
    public final ScheduleCardAdapter adapter;
    /**
     * Index of this record's entry in adapter.models, used for replacement and removal.
     */
    public final int position;
    public final DimPopupWindow dialog;
    public final View view;
    public final String recordId;

    @Override
    public void onClick(View v) {
        // Share and unrecognised ids return before the closing dismiss, so the popup stays open
        // for them; edit, delete and cancel break and reach dialog.dismiss().
        switch (v.getId()) {
            case R.id.text_share:
                // Share needs both an activity and a record; without them the click does nothing.
                if (activity != null && record != null) {
                    RealmSchedule schedule = RealmSchedule.getModelById(realm, record.getScheduleId());
                    // No matching schedule means there is nothing to draw, so sharing stops
                    // silently.
                    if (schedule == null) {
                        return;
                    }
                    // The card is inflated with no parent and gets explicit layout params when it
                    // is added to content below.
                    ViewGroup card = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.include_home_card, null);
                    TextView titleView = (TextView) card.findViewById(R.id.text_title);
                    TextView subTitleView = (TextView) card.findViewById(R.id.text_sub_title);
                    ImageView checkView = (ImageView) card.findViewById(R.id.image_check);
                    ImageView iconView = (ImageView) card.findViewById(R.id.image_icon);
                    titleView.setText(schedule.getName());
                    Calendar calendar = Calendar.getInstance();
                    // The record's creation time in milliseconds drives the date shown after the
                    // record_date label.
                    calendar.setTimeInMillis(record.getCreateAt());
                    subTitleView.setText(activity.getString(R.string.record_date) + DateUtils.formatCalendar(calendar, 10));
                    // Finished records show the white tick and unfinished ones the grey cross.
                    checkView.setImageResource(!record.isUnfinished() ? R.drawable.ic_yes_white : R.drawable.ic_no_grey);
                    iconView.setImageBitmap(AppUtils.loadAssetBitmap(activity, AppUtils.getIconPathForDisplay(schedule.getIcon())));
                    LinearLayout content = new LinearLayout(activity);
                    content.setOrientation(LinearLayout.VERTICAL);
                    content.addView(card, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    int moodType = record.getMoodType();
                    // The mood block is built when there is a mood type or a non-null mood word; a
                    // non-null but empty word still creates the block, which then holds only the
                    // mood row if there is one.
                    if (moodType != 0 || record.getMoodWord() != null) {
                        LinearLayout moodLayout = new LinearLayout(activity);
                        moodLayout.setOrientation(LinearLayout.VERTICAL);
                        if (moodType != 0) {
                            String emotionPath = "emotion/emotion_" + record.getMoodType() + "@3x.webp";
                            String[] appMoods = activity.getResources().getStringArray(R.array.moods);
                            Bitmap emotionBitmap = AppUtils.loadAssetBitmap(activity, emotionPath);
                            TextView moodView = new TextView(activity);
                            moodView.setTextColor(activity.getResources().getColor(R.color.text_white));
                            moodView.setTextSize(14.0F);
                            Drawable drawable = new BitmapDrawable(activity.getResources(), emotionBitmap);
                            // Fixed 18dp square bounds make the emoji draw at that size whatever
                            // the bitmap's pixel size.
                            drawable.setBounds(0, 0, ViewHelper.dp2px(18.0F), ViewHelper.dp2px(18.0F));
                            moodView.setCompoundDrawables(drawable, null, null, null);
                            moodView.setCompoundDrawablePadding(ViewHelper.dp2px(8.0F));
                            // The moods array is 0-based, so mood type 1 maps to appMoods[0]; mood
                            // types must run from 1 to the array length.
                            moodView.setText(appMoods[moodType - 1]);
                            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = ViewHelper.dp2px(10.0F);
                            moodLayout.addView(moodView, params);
                        }
                        // The speech bubble is added only for a non-empty mood word.
                        if (record.getMoodWord() != null && record.getMoodWord().length() > 0) {
                            TextView wordView = new TextView(activity);
                            wordView.setTextColor(-3944977);
                            wordView.setTextSize(15.0F);
                            wordView.setBackgroundResource(R.drawable.bg_bubble_share);
                            wordView.setText(record.getMoodWord());
                            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.topMargin = ViewHelper.dp2px(8.0F);
                            params.rightMargin = ViewHelper.dp2px(16.0F);
                            moodLayout.addView(wordView, params);
                        }
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 64dp left inset shifts the whole mood block to the right.
                        params.leftMargin = ViewHelper.dp2px(64.0F);
                        content.addView(moodLayout, params);
                    }
                    // The background is chosen from the schedule's icon.
                    content.setBackgroundResource(AppUtils.getIconBgResource(activity, schedule.getIcon()));
                    int padding = ViewHelper.dp2px(16.0F);
                    content.setPadding(0, padding, 0, padding);
                    // The view is never attached to a window, so it is measured by hand: the width
                    // is exactly share_view_width and the height is unspecified, so the content
                    // decides it.
                    content.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources()
                                    .getDimensionPixelSize(R.dimen.share_view_width), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Laying out at the measured size gives the detached view real bounds; without
                    // this step it would have no size to draw into the bitmap.
                    content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
                    Bitmap shareBitmap = AppUtils.captureShareImage(content, null);
                    // Shares the captured bitmap with the schedule-detail subject, empty body text
                    // and the share title.
                    AppUtils.shareImageWithText(activity, v, activity.getString(R.string.share_subject_schedule_detail), "",
                            activity.getString(R.string.share_title), shareBitmap);
                }
                // Returning here skips dismiss, so the popup stays open after sharing.
                return;

            case R.id.text_edit:
                if (record != null) {
                    final RealmSchedule schedule =
                            RealmSchedule.getModelById(
                                    realm, record.getScheduleId());
                    // Without a schedule the edit window is not opened, but the break below still
                    // dismisses the popup.
                    if (schedule != null) {
                        AppUtils.showEditRecordWindow(
                                activity,
                                view,
                                realm,
                                schedule,
                                record.getYear(), record.getMonth(), record.getDay(),
                                false,
                                () -> {
                                    // Runs after an edit is saved: it reloads the record by id,
                                    // rebuilds its short display model and replaces only the entry
                                    // at position.
                                    if (adapter != null) {
                                        String[] appMoods
                                                = activity.getResources().getStringArray(R.array.moods);
                                        DataDisplayModel lastModel
                                                = adapter.models.get(position);
                                        // The rebuilt model keeps the old entry's hint presence
                                        // and remind state, so editing does not change these.
                                        boolean noHint = lastModel.getHint() == null;
                                        RealmRecord r
                                                = RealmRecord.getModelById(realm, recordId);
                                        // If the record can no longer be loaded, the list entry is
                                        // left unchanged.
                                        if (r != null) {
                                            DataDisplayModel model =
                                                    AppUtils.buildRecordDisplayModelShort(
                                                            activity, realm, r, appMoods,
                                                            lastModel.isOpenRemind(), noHint, false);
                                            adapter.models.set(position, model);
                                            adapter.notifyItemRangeChanged(position, 1, null);
                                        }
                                    }
                                });
                    }
                }
                // Breaks to the shared dismiss below.
                break;

            case R.id.text_delete:
                if (record != null) {
                    // The record is removed from Realm by its unique id before the list is
                    // updated.
                    AppUtils.deleteByUniqueIdWithCleanup(activity, realm, record.getUniqueID(), true,
                            RealmRecord.class);
                    if (adapter != null) {
                        // Only runs when another entry follows; for example, with 5 models,
                        // position 3 checks index 4, and position 4 skips this block.
                        if (position < adapter.models.size() - 1) {
                            // 删除项带提示而下一项不带时，重新生成下一项的显示数据
                            String[] appMoods
                                    = activity.getResources().getStringArray(R.array.moods);
                            // Both models are read before removal, while position + 1 still
                            // addresses the next entry.
                            DataDisplayModel model = adapter.models.get(position);
                            DataDisplayModel nextModel = adapter.models.get(position + 1);
                            String nextRecordId = nextModel.getRecordId();
                            // A following entry without a record id is left untouched.
                            if (nextRecordId != null) {
                                RealmRecord r = RealmRecord.getModelById(realm, nextRecordId);
                                boolean lastNoHint = model.getHint() == null;
                                boolean nextNoHint = nextModel.getHint() == null;
                                if (!lastNoHint && nextNoHint) {
                                    if (r != null) {
                                        nextModel =
                                                AppUtils.buildRecordDisplayModelShort(
                                                        activity, realm, r, appMoods,
                                                        nextModel.isOpenRemind(), false, false);
                                        adapter.models.set(position + 1, nextModel);
                                        adapter.notifyItemRangeChanged(position + 1, 1, null);
                                    }
                                }
                            }
                        }

                        // Removal comes after the neighbour update; once removed, the old next
                        // entry moves to position.
                        adapter.models.remove(position);
                        adapter.notifyItemRangeRemoved(position, 1);
                    }
                    // Posted whenever a record is deleted, even when there is no adapter, so other
                    // subscribers can refresh.
                    EventBus.getDefault().post(new MessageRefresh());
                }
                break;

            case R.id.text_cancel:
                // Cancel only falls through to dismiss.
                break;

            default:
                // Ids from other views neither act nor dismiss the popup.
                return;
        }
        dialog.dismiss();
    }

    public RecordActionListener(
            RealmRecord record,
            Activity activity,
            Realm realm,
            ScheduleCardAdapter adapter,
            int position,
            DimPopupWindow dialog,
            View view,
            String recordId) {
        this.record = record;
        this.activity = activity;
        this.realm = realm;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
        this.view = view;
        this.recordId = recordId;
    }

}
