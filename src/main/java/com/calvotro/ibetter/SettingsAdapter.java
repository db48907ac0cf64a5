/*
 * Supplies the rows of a settings list, where each SettingItem's int type picks a row layout and,
 * in getView, the title, summary, optional switch and click action. Type 21 gets the user-header
 * layout, type 200 the section-line layout, and every other type the base row. getItemViewType
 * must use the same mapping, so a recycled view always has the matching layout. Click actions open
 * other screens or bottom-sheet pickers whose dismiss listeners receive the choices, while switch
 * rows write preferences or start the lock screen directly. The items list is assigned from
 * outside and read on each call.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ui.activity.IndexActivity;
import com.calvotro.ibetter.ui.activity.LockActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.SettingWidgetActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;
import com.kndfdxg.dfdgjg.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends BaseAdapter {

    /**
     * Caches a row's child views; a field stays null when the inflated layout has no view with
     * that id.
     */
    public static class ViewHolder {

        public ImageView icon;
        public LinearLayout widgetFrame;
        public TextView title;
        public TextView subtitle;
        public TextView summary;
    }

    /**
     * Row descriptor: type selects the row's content and behavior, and text is read only for type
     * 200 section lines.
     */
    public static class SettingItem {
        public int type;
        public String text;

        public SettingItem(int type) {
            this.type = type;
            text = null;
        }

        public SettingItem(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    public LayoutInflater inflater;
    public List<SettingItem> items;
    public Activity activity;

    /**
     * Must exceed every value getItemViewType returns; those values are 1 to 3, all below 4.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 21 maps to view type 3, 200 to 2, and any other type, such as 9, to 1.
        // These match the layouts getView inflates.
        int type = items.get(position).type;
        switch (type) {
            case 21:
                return 3;
            case 200:
                return 2;
            default:
                return 1;
        }
    }

    public SettingsAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before items are assigned.
        return items != null ? items.size() : 0;
    }

    /**
     * Rows are reached by position through items, so no item object or stable id is offered.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (items == null) {
            return null;
        }
        View view;
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. Its layout comes from the same
        // type mapping as getItemViewType.
        if (convertView == null) {
            holder = new ViewHolder();
            int t_animate;
            int type = items.get(position).type;
            switch (type) {
                case 21:
                    t_animate = 3;
                    break;
                case 200:
                    t_animate = 2;
                    break;
                default:
                    t_animate = 1;
                    break;
            }
            switch (t_animate) {
                case 3:
                    view = inflater.inflate(R.layout.item_setting_user_edit, null);
                    break;
                default:
                case 1:
                    view = inflater.inflate(R.layout.item_setting_base, null);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.item_line, null);
                    break;
            }

            // Ids missing from the chosen layout leave nulls in the holder; a section line, for
            // example, may have no summary or widget frame.
            TextView title = (TextView) view.findViewById(R.id.title);
            holder.title = title;
            holder.subtitle = view.findViewById(R.id.sub_title);
            holder.summary = view.findViewById(R.id.summary);
            holder.widgetFrame = view.findViewById(R.id.widget_frame);
            EditText editText = view.findViewById(R.id.edit_input);
            holder.icon = view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        SettingItem item = items.get(position);
        int id = item.type;

        // A recycled row may still carry a switch, click listener or summary from an earlier item,
        // so all three are cleared before binding.
        if (holder.widgetFrame != null) {
            holder.widgetFrame.removeAllViews();
        }
        view.setOnClickListener(null);

        if (holder.summary != null) {
            holder.summary.setText("");
        }
        View.OnClickListener action = null;

        switch (id) {
            // A section line shows only its text and gets no click action.
            case 200: {
                holder.title.setText(item.text);
                return view;
            }
            case 9: {
                holder.title.setText(R.string.setting_index);
                action = v -> IndexActivity.start(activity);
            }
            break;
            case 18: {
                // A stored value of 1 shows white cards; any other value shows as colored.
                int color = AppPreferences.getCounter(activity);
                holder.title.setText(R.string.setting_list_color);
                String txtColor = activity.getString(R.string.card_color_colored);
                if (color == 1) {
                    txtColor = activity.getString(R.string.card_color_white);
                }
                holder.summary.setText(txtColor);
                action = v -> {
                    Context context = activity;
                    TextView textView = holder.summary;
                    int oldColor = AppPreferences.getCounter(context);
                    List<WheelAdapter.WheelItem> records = new ArrayList<>();
                    records.add(new WheelAdapter.WheelItem(context.getString(R.string.card_color_colored), 0));
                    records.add(new WheelAdapter.WheelItem(context.getString(R.string.card_color_white), 1));
                    int initialValue = 0;
                    // Preselects the wheel row whose value equals the saved setting, and falls
                    // back to the first row when none matches.
                    for (int i = 0; i < records.size(); i++) {
                        if ((records.get(i)).value == oldColor) {
                            initialValue = i;
                            break;
                        }
                    }
                    View contentView = AppUtils.createPickerView(context,
                            context.getString(R.string.setting_list_color),
                            records, initialValue,
                            (option, index) -> AppUtils.setItemText(textView, option, index));
                    // The popup is anchored to the clicked view, and its dismiss listener receives
                    // the picker view and the options list.
                    AppUtils.showBottomPopup(context, contentView, v).setOnDismissListener(
                            new ListColorDismissListener(contentView, context, records));
                };
            }
            break;
            case 10: {
                // The value indexes DateFormatSymbols weekdays, where index 0 is empty and 1 is
                // Sunday, so it must lie in 1 to 7.
                int currentIndex = AppPreferences.getFirstDayOfWeek(activity);
                holder.title.setText(R.string.setting_first_day_of_week);
                // The weekday names are loaded once into a shared static field and reused by later
                // binds.
                if (DateUtils.cachedWeekdays == null) {
                    DateUtils.cachedWeekdays = DateFormatSymbols.getInstance().getWeekdays();
                }
                holder.summary.setText(DateUtils.cachedWeekdays[currentIndex]);
                action = v -> {
                    Context context = activity;
                    TextView textView = holder.summary;
                    int firstDay = AppPreferences.getFirstDayOfWeek(context);
                    List<WheelAdapter.WheelItem> mItems = new ArrayList<>();
                    // Offers values 1 to 7, each labelled from getWeekdays2 at the same index. For
                    // example, a saved value of 2 preselects wheel row 1.
                    for (int i = 1; i < 8; i++) {
                        mItems.add(new WheelAdapter.WheelItem(DateUtils.getWeekdays2()[i], i));
                    }
                    int selected = 0;
                    for (int i = 0; i < mItems.size(); i++) {
                        if (mItems.get(i).value == firstDay) {
                            selected = i;
                            break;
                        }
                    }
                    View contentView = AppUtils.createPickerView(context,
                            context.getString(R.string.setting_first_day_of_week), mItems, selected,
                            (option, index) -> AppUtils.setPickerItemText(textView, option, index));
                    AppUtils.showBottomPopup(context, contentView, v).setOnDismissListener(
                            new WeekStartDismissListener(contentView, context, mItems));
                };
            }
            break;
            case 11: {
                holder.title.setText(R.string.setting_backup);
                action = v -> BackupManager.getInstance(activity).startBackup(activity);
            }
            break;
            case 12: {
                holder.title.setText(activity.getString(R.string.setting_backup_management));
                action = v -> {
                    // Returns when checkEditPermission returns true; otherwise it opens settings
                    // screen 3 and logs the selection.
                    if (BackupManager.getInstance(activity).checkEditPermission(activity)) {
                        return;
                    }
                    SettingActivity.start(activity, 3);
                    DateUtils.logSelectContentWithType(SettingsAdapter.class
                                    .getName(),
                            "Sections", "BackupEdit", null);
                };
            }
            break;
            case 14: {
                holder.title.setText(R.string.setting_passcode);
                action = v -> {
                    // Opens settings screen 4 only when isProEnabled returns true; otherwise the
                    // click just hides the soft keyboard.
                    if (!AppPreferences.isProEnabled(activity)) {
                        AppUtils.hideSoftKeyboard(activity, v);
                    } else {
                        SettingActivity.start(activity, 4);
                    }
                };
            }
            break;
            case 13: {
                holder.title.setText(R.string.setting_widget);
                action = v -> SettingWidgetActivity.start(activity);
            }
            break;
            case 15:
                holder.title.setText(R.string.cs_title_user_agent);
                action = v -> WebViewActivity.start(activity, AppInfo.getInstance(activity).getUserAgentUrl());
                break;
            case 16:
                holder.title.setText(R.string.cs_title_privacy);
                action = v -> WebViewActivity.start(activity, AppInfo.getInstance(activity).getPrivacyUrl());
                break;
            case 21: {
                // The nickname, username and avatar are set only when a user is stored; the
                // summary and click action are set either way.
                CSUserEntity data = UserSession.getUser(activity);
                if (data != null) {
                    holder.title.setText(data.getNickname());
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.subtitle.setText(data.getUsername());
                    if (holder.icon != null) {
                        AppUtils.loadRemoteImage(holder.icon, data.getAvatar());
                    }
                }
                holder.summary.setText(R.string.cs_edit_user_info);
                action = v -> SettingActivity.start(activity, 1);
            }
            break;
            case 22: {
                holder.title.setText(R.string.cs_user_setting_password);
                holder.summary.setText("");
                action = v -> CloudSyncHelper.openEditProfile(activity);
            }
            break;
            case 23: {
                holder.title.setText(R.string.cs_user_setting_exit);
                holder.summary.setText("");
                // Logs out with the stored token, then finishes the activity, which must be a
                // BaseActivity2 or the cast throws.
                action = v -> {
                    CloudNetController.getInstance(activity)
                            .logout(UserSession.getToken(activity));
                    ((BaseActivity2) activity).finish();
                };
            }
            break;
            case 31: {
                holder.title.setText(R.string.setting_passcode_enable);
                // Each switch row returns early, so the shared click listener at the end is not
                // installed. A row click instead toggles the switch, which fires its change
                // listener.
                SwitchCompat switchCompat = (SwitchCompat) inflater.inflate(R.layout.include_setting_switch, null);
                // The state is set before the change listener is attached, so binding does not
                // start the lock screen. Turning the switch on starts it in mode 1 and turning it
                // off in mode 3, and the adapter stores nothing itself.
                switchCompat.setChecked(AppPreferences.isAsfEnabled(activity));
                switchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        LockActivity.start(activity, 1);
                    } else {
                        LockActivity.start(activity, 3);
                    }
                });
                holder.widgetFrame.addView(switchCompat);
                view.setOnClickListener(v -> switchCompat.setChecked(!switchCompat.isChecked()));
                return view;
            }
            case 32: {
                holder.title.setText(R.string.setting_passcode_change);
                action = v -> LockActivity.start(activity, 2);
            }
            break;
            case 34: {
                holder.title.setText(R.string.setting_passcode_finger);
                final SwitchCompat switchCompat = (SwitchCompat) inflater.inflate(R.layout.include_setting_switch, null);
                // Checked state is set from LockSettings before the listener is attached, so only
                // user toggles write it back.
                switchCompat.setChecked(LockSettings.isFingerprintEnabled(activity));
                holder.widgetFrame.addView(switchCompat);
                switchCompat.setOnCheckedChangeListener((compoundButton, b) ->
                        LockSettings.setFingerprintEnabled(activity, b)
                );
                view.setOnClickListener(v -> switchCompat.setChecked(!switchCompat.isChecked()));
                return view;
            }
            case 33: {
                holder.title.setText(R.string.setting_passcode_hide);
                final SwitchCompat switchCompat = (SwitchCompat) inflater.inflate(R.layout.include_setting_switch, null);
                // Loads preferences first, because the static passcodeHidden flag is only valid
                // after loading.
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity);
                }
                switchCompat.setChecked(AppPreferences.passcodeHidden);
                holder.widgetFrame.addView(switchCompat);
                switchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
                    // Keeps the in-memory flag and its preference key in step, then refreshes
                    // analytics.
                    AppPreferences.passcodeHidden = b;
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("affgerwgrlwe", b).apply();
                    AnalyticsTracker.refresh(activity);
                });
                view.setOnClickListener(v -> switchCompat.setChecked(!switchCompat.isChecked()));
                return view;
            }

            case 17:

                holder.title.setText(R.string.setting_sound);
                final SwitchCompat switchsoundCompat = (SwitchCompat) inflater.inflate(R.layout.include_setting_switch, null);
                holder.widgetFrame.addView(switchsoundCompat);
                ViewHelper.setOnClickListenerWithoutDuplicate(view,
                        v -> switchsoundCompat.setChecked(!switchsoundCompat.isChecked()), 0);
                // The saved adsEnabled value is applied before the listener exists, so binding
                // writes nothing. A toggle updates both the static flag and its preference key.
                switchsoundCompat.setChecked(AppPreferences.isAdsEnabled(activity));
                switchsoundCompat.setOnCheckedChangeListener((compoundButton, b) -> {
                    AppPreferences.adsEnabled = b;
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("ag5jsegaase", b).apply();
                });
                return view;

            case 5: {
                holder.title.setText(R.string.setting_version);
                holder.summary.setText("0.2.0");
                action = v -> {
                    AppInfo.getInstance(activity).checkVersion(true);
                };
            }
            break;
            // Unknown types return the bare row with no click action.
            default:
                return view;
        }
        // Reached only from branches that assign action.
        ViewHelper.setOnClickListenerWithoutDuplicate(view, action, 0);
        return view;
    }
}
