/*
 * Renders a vertical list of cards from DataDisplayModel entries, one layout per integer view
 * type, and covers both the schedule editing screens and the home, statistics, achievement and
 * history lists. onCreateViewHolder inflates the layout for a type, and for type 8 it also
 * pre-builds six tagged rows. onBindViewHolder branches on the same type to fill views and attach
 * listeners. Most listeners are small helper classes that receive this adapter and read or write
 * its public shared state: schedule, realm, saveButton, deletedReminderIds and configListener. The
 * builder-style setters should run before the first bind, because binding reads schedule and
 * saveButton directly.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.views.ArcView;
import com.calvotro.ibetter.ui.views.CalendarView;
import com.calvotro.ibetter.ui.views.DragHomeCardLayout;
import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ScheduleCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows to display. A null list yields zero items and makes onBindViewHolder return without
     * doing anything.
     */
    public List<DataDisplayModel> models;
    public RealmSchedule schedule;
    public Realm realm;
    public Context context;
    /**
     * An external save control. Type 8 enables it only while the name field has text, and the type
     * 11 save label forwards clicks to it.
     */
    public View saveButton;
    public EditActivity.EmptyMarker editListener;
    public HomeFragment.OnResultListener fragmentListener;
    public Calendar calendar;
    /**
     * Unique IDs of reminders already stored in Realm that the user removed in a reminder row. The
     * list is created lazily on the first such removal and stays null until then.
     */
    public List<String> deletedReminderIds;
    /**
     * Assigned when a type 34 calendar card is first built, wrapping that card's month
     * CalendarView; it stays null until that happens.
     */
    public ScheduleCardAdapter.OnConfigChangedListener configListener;
    /**
     * Maps an adapter position to its bound item view. Only the type 8 form card registers itself
     * here.
     */
    public SparseArray<View> itemViews = new SparseArray<>();

    /**
     * Only the context is set here; realm, schedule and saveButton come from the chained setters,
     * and the other fields are public.
     */
    public ScheduleCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns this so setRealm, setSchedule and setSaveButton can be chained in one expression
     * after the constructor.
     */
    public ScheduleCardAdapter setRealm(Realm realm) {
        this.realm = realm;
        return this;
    }

    public ScheduleCardAdapter setSchedule(RealmSchedule schedule) {
        this.schedule = schedule;
        return this;
    }

    public ScheduleCardAdapter setSaveButton(View saveButton) {
        this.saveButton = saveButton;
        return this;
    }

    @Override
    public int getItemCount() {
        // A null models list counts as empty, so the RecyclerView asks for no holders.
        return models != null ? models.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null entry reports type 0, which onCreateViewHolder maps to its default
        // plain View.
        return models != null ? models.get(position) != null ? models.get(position).getViewType() : 0 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bail out early: there is nothing to bind without a holder or a model list.
        if (holder == null) return;
        if (models == null) return;
        // The cast holds because onCreateViewHolder wraps every layout, including the default
        // blank View, in a CardViewHolder.
        final ScheduleCardAdapter.CardViewHolder cardViewHolder = (ScheduleCardAdapter.CardViewHolder) holder;
        final DataDisplayModel model = models.get(position);
        // Type 8 is the main schedule form. Its six rows were added and tagged in
        // onCreateViewHolder, so they are looked up here by the same tag strings. This branch
        // returns at its end and skips the shared field binding further down.
        if (model.getViewType() == 8) {
            // Only this card records its view by position, so other code can reach the form's rows
            // later.
            if (itemViews != null) itemViews.put(position, holder.itemView);
            // 名称
            View viewTitle = cardViewHolder.viewContent.findViewWithTag("viewTitle");
            // 重复规律
            View viewPattern = cardViewHolder.viewContent.findViewWithTag("viewPattern");
            // 完成目标
            View viewTarget = cardViewHolder.viewContent.findViewWithTag("viewGoal");
            // 开始日期
            final View viewStartDate = cardViewHolder.viewContent.findViewWithTag("viewStartDate");
            // 是否可重复
            final View viewRepeat = cardViewHolder.viewContent.findViewWithTag("viewRepeat");
            // Quote
            final View viewQuote = cardViewHolder.viewContent.findViewWithTag("viewQuote");

            // 名称
            ((ImageView) viewTitle.findViewById(R.id.image_icon)).setImageResource(R.drawable.ic_title);

            // The name row keeps its EditText editable; unlike the rows below, it is not passed
            // through setupEditItem, which would make it unfocusable.
            EditText editTitleText = viewTitle.findViewById(R.id.edit_title);
            editTitleText.setHint(R.string.hint_schedule_name);
            // An existing name is shown with the caret placed after its last character. A new
            // schedule instead gets focus on the empty field so the user can type at once.
            if (schedule != null && schedule.getName() != null) {
                editTitleText.setText(schedule.getName());
                editTitleText.setSelection(schedule.getName().length());
            }
            else {
                editTitleText.requestFocus();
            }
            // Saving requires a non-empty name. For example, a blank title disables the save
            // button until NameTextWatcher sees input.
            if (saveButton != null) {
                if (editTitleText.getText() != null && editTitleText.getText().length() > 0) {
                    saveButton.setEnabled(true);
                }
                else {
                    saveButton.setEnabled(false);
                }
            }

            editTitleText.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            // The tag marks that a watcher was already attached to this recycled EditText. Without
            // the check, every rebind would stack another NameTextWatcher on the same field.
            if (editTitleText.getTag() == null) {
                editTitleText.setTag("viewTitle_watcher");
                editTitleText.addTextChangedListener(new NameTextWatcher(this));
            }

            // 重复规律
            String patternStr = null;
            // Builds the pattern summary from the pattern type and value. With no schedule,
            // patternStr stays null, and setupEditItem then leaves the row's widget area
            // untouched.
            if (schedule != null) {
                int achievementValue = schedule.getPatternValue();
                int achievementType = schedule.getPatternType();
                switch (achievementType) {
                    // Type 0 needs no value; it always reads as the every-day label.
                    case 0:
                        patternStr = context.getString(R.string.pattern_everyday);
                        break;
                    // Type 1 treats the value as a bit mask of weekdays, with bit 0 as the first
                    // entry of DateUtils.getShortWeekdays2(). For example, 5 is binary 101, so
                    // entries 0 and 2 are joined by the separator. Values of 1 or less fall back
                    // to a generic label.
                    case 1:
                        if (achievementValue > 1) {
                            StringBuilder sb = new StringBuilder();
                            // An extra leading character is added only when
                            // AppUtils.isLocaleIncomplete reports true for this context.
                            if (AppUtils.isLocaleIncomplete(context)) {
                                sb.append("\u6bcf");
                            }
                            // The binary string is read from its last character backwards, so num
                            // counts bit positions from the lowest bit upward and indexes the
                            // weekday array.
                            String binaryDay = Integer.toBinaryString(achievementValue);
                            int num = 0;
                            // 从最低位开始，每个为 1 的位对应一周中的一天
                            for (int i = binaryDay.length() - 1; i >= 0; i--) {
                                String day = binaryDay.charAt(i) + "";
                                if (day.equals("1")) {
                                    sb.append(DateUtils.getShortWeekdays2()[num]);
                                    sb.append("、");
                                }
                                num++;
                            }
                            // Drops the separator left after the final day. A value above 1 always
                            // has at least one set bit, so at least one separator exists to
                            // remove.
                            sb.deleteCharAt(sb.length() - 1);
                            patternStr = sb.toString();
                        }
                        else {
                            // A value of 0 or 1 uses the fixed week-day description instead of
                            // listing days.
                            patternStr = context.getString(R.string.pattern_des_week_day);
                        }
                        break;
                    // Types 2 and 3 place the value into a MessageFormat pattern. For example,
                    // value 3 fills the {0} slot of the per-week string.
                    case 2:
                        patternStr = MessageFormat.format(context.getString(R.string.pattern_des_per_week), achievementValue);
                        break;
                    case 3:
                        patternStr = MessageFormat.format(context.getString(R.string.pattern_des_per_month), achievementValue);
                        break;
                    // Unknown pattern types get an empty summary, which still replaces the widget
                    // area with an empty clickable text.
                    default:
                        patternStr = "";
                        break;
                }
            }

            // The pattern row shows the computed summary on its right, and taps open the pattern
            // choice through PatternClickListener.
            setupEditItem(context, (ViewGroup) viewPattern, R.drawable.ic_pattern,
                    context.getString(R.string.edit_pattern),
                    patternStr, new PatternClickListener(this));

            // 目标
            String goalText = context.getString(R.string.goal_forever);
            // With no schedule the start date stays at today. Calendar.set changes only year,
            // month and day, so the time-of-day fields keep their current values.
            final Calendar calendarStart = Calendar.getInstance();
            if (schedule != null) {
                calendarStart.set(schedule.getYear(), schedule.getMonth(), schedule.getDay());
            }
            // The start-date text is computed here, before the goal check, and is reused by the
            // start-date row below.
            String date = DateUtils.formatCalendar(calendarStart, 16);
            // A goal of 0 means no end, so the forever label is kept and the repeat row is hidden.
            // Any other goal shows that day count and reveals the repeat row.
            if (schedule != null && schedule.getGoal() != 0) {
                goalText = MessageFormat.format(context.getResources().getString(R.string.plan_goal_days), schedule.getGoal());
                calendarStart.set(schedule.getYear(), schedule.getMonth(), schedule.getDay());
                viewRepeat.setVisibility(View.VISIBLE);
            }
            else {
                viewRepeat.setVisibility(View.GONE);
            }

            // Tapping the goal row hides the keyboard and opens a bottom wheel picker. The summary
            // TextView is passed so the selection can update the row in place.
            setupEditItem(context, (ViewGroup) viewTarget, R.drawable.ic_goal,
                    context.getString(R.string.title_set_goal), goalText,
                    v -> {
                        AppUtils.hideSoftKeyboard(context, v);
                        TextView summary = null;
                        // The summary lives in the first child of view_widget, which is the
                        // include_text_clickable view that setupEditItem added. If that child is
                        // missing, summary stays null.
                        View child = ((ViewGroup) viewTarget.findViewById(R.id.view_widget)).getChildAt(0);
                        if (child != null) {
                            summary = child.findViewById(R.id.text_summary);
                        }
                        // Fixed goal choices of 0, 7, 10, 14, 21, 30, 100 and 365 days. Index 0 is
                        // the forever entry with value 0.
                        List<WheelAdapter.WheelItem> options = new ArrayList<>();
                        String daysFormat = context.getString(R.string.plan_goal_days);
                        options.add(new WheelAdapter.WheelItem(context.getString(R.string.plan_goal_forever), 0));
                        options.add(new WheelAdapter.WheelItem(MessageFormat.format(daysFormat, 7), 7));
                        options.add(new WheelAdapter.WheelItem(MessageFormat.format(daysFormat, 10), 10));
                        options.add(new WheelAdapter.WheelItem(MessageFormat.format(daysFormat, 14), 14));
                        options.add(new WheelAdapter.WheelItem(MessageFormat.format(daysFormat, 21), 21));
                        options.add(new WheelAdapter.WheelItem(MessageFormat.format(daysFormat, 30), 30));
                        options.add(new WheelAdapter.WheelItem(MessageFormat.format(daysFormat, 100), 100));
                        options.add(new WheelAdapter.WheelItem(MessageFormat.format(daysFormat, 365), 365));
                        // Preselects the option whose value equals the current goal. A goal not in
                        // the list, such as 50, leaves the forever entry at index 0 selected.
                        int goal = schedule != null ? schedule.getGoal() : 0;
                        int checkedIndex = 0;
                        for (int index = 0; index < options.size(); index++) {
                            if (options.get(index).value == goal) {
                                checkedIndex = index;
                                break;
                            }
                        }
                        // GoalSelectListener receives the repeat row, the summary text and the
                        // schedule, so picking a value can toggle the row and write the goal.
                        AppUtils.showBottomPopup(context, AppUtils.createPickerView(context,
                                context.getString(R.string.title_set_goal),
                                options,
                                checkedIndex,
                                new GoalSelectListener(viewRepeat, summary, schedule)), v);
                    });

            // 开始日期
            setupEditItem(context, (ViewGroup) viewStartDate, R.drawable.ic_date,
                    context.getString(R.string.title_start_date),
                    date, v -> {
                        // Same pattern as the goal row: hide the keyboard, find the summary text
                        // in view_widget, then open a date picker bound to the schedule.
                        AppUtils.hideSoftKeyboard(context, v);
                        TextView summary = null;
                        View child = ((ViewGroup) viewStartDate.findViewById(R.id.view_widget)).getChildAt(0);
                        if (child != null) {
                            summary = child.findViewById(R.id.text_summary);
                        }
                        AppUtils.showDatePicker(context, v, summary,
                                context.getString(R.string.title_start_date_window),
                                schedule, null, null);
                    });

            // 重复视图
            setupEditItem(context, (ViewGroup) viewRepeat, R.drawable.ic_repeat,
                    context.getString(R.string.title_repeat), null, null);

            // setupEditItem was given a null summary, so view_widget is not cleared here and keeps
            // the switch added on an earlier bind.
            viewRepeat.findViewById(R.id.view_widget).setVisibility(View.VISIBLE);
            // The repeat switch is created only once per recycled row, found again by its tag. Its
            // checked state is set before the listener is attached, so the initial value does not
            // fire RepeatToggleListener. On later rebinds the state is not refreshed from the
            // schedule.
            SwitchCompat switchCompat = viewRepeat.findViewById(R.id.view_widget).findViewWithTag("viewRepeat_switch");
            if (switchCompat == null) {
                switchCompat = new SwitchCompat(context);
                switchCompat.setTag("viewRepeat_switch");
                if (schedule != null) switchCompat.setChecked(schedule.isRepeatable());
                switchCompat.setOnCheckedChangeListener(new RepeatToggleListener(this));
                ((ViewGroup) viewRepeat.findViewById(R.id.view_widget)).addView(switchCompat);
            }

            // Quote
            setupEditItem(context, (ViewGroup) viewQuote, R.drawable.ic_quote,
                    context.getString(R.string.title_quote), null, null);

            // Quote EditText
            ViewGroup quoteContent = (ViewGroup) viewQuote.findViewById(R.id.view_content).findViewWithTag("viewQuote_edit_text");
            // The quote editor is inflated into view_content only on the first bind of this row.
            // After that it is found by its tag, and the block that wires it up is skipped.
            EditText editText = null;
            if (quoteContent == null) {
                quoteContent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_quote_edit_text, null, false);
                quoteContent.setTag("viewQuote_edit_text");
                ((ViewGroup) viewQuote.findViewById(R.id.view_content)).addView(quoteContent);
                editText = quoteContent.findViewById(R.id.edit_title);
                TextView quote_num = quoteContent.findViewById(R.id.text_number);
                // One hint is picked at random from the quote_hints array. If the schedule has no
                // quote yet, that hint is stored as its quote, so an untouched field still yields
                // a value.
                if (schedule != null) editText.setText(schedule.getQuote());
                String[] hints = context.getResources().getStringArray(R.array.quote_hints);
                editText.setHint(hints[new Random().nextInt(hints.length)]);
                if (schedule != null && schedule.getQuote() == null) {
                    schedule.setQuote(editText.getHint().toString());
                }
                // The counter shows how many of 40 characters remain. For example, a 12-character
                // quote displays 28. QuoteTextWatcher receives the same counter view.
                editText.addTextChangedListener(new QuoteTextWatcher(this, editText, quote_num));
                quote_num.setText(String.valueOf(40 - editText.getText().length()));
                viewQuote.findViewById(R.id.view_content).setVisibility(View.VISIBLE);
            }
            // When the editor was reused from an earlier bind, editText is still null at this
            // point and is looked up inside the existing quote content.
            if (editText == null) {
                editText = quoteContent.findViewById(R.id.edit_title);
            }

            // Quote TextView -> Switch
            final EditText finalEditText = editText;
            // A right-aligned text control in view_widget, created once and tagged. Tapping it
            // runs HintRefreshListener with the quote EditText.
            TextView quoteText = ((ViewGroup) viewQuote.findViewById(R.id.view_widget)).findViewWithTag("viewQuote_summary");
            if (quoteText == null) {
                quoteText = new TextView(context);
                quoteText.setTag("viewQuote_summary");
                quoteText.setTextColor(context.getResources().getColor(R.color.text_grey_light));
                quoteText.setTextSize(17);
                quoteText.setGravity(Gravity.CENTER);
                quoteText.setText(R.string.title_quote_switch);
                quoteText.setBackgroundResource(R.drawable.bg_change);
                quoteText.setOnClickListener(new HintRefreshListener(this, finalEditText));

                viewQuote.findViewById(R.id.view_widget).setVisibility(View.VISIBLE);
                // WRAP_CONTENT plus CENTER_VERTICAL|RIGHT keeps the control at the row's right
                // edge, unlike the MATCH_PARENT summary that setupEditItem adds.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ((ViewGroup) viewQuote.findViewById(R.id.view_widget)).addView(quoteText, layoutParams);
            }
            // Returns so that the generic title, icon and click binding below never touches the
            // form's views.
            return;
        }
        else if (model.getViewType() == 6) {
            // The reminder card is rebuilt on every bind: its content is cleared and a fresh row
            // and switch are created, so no state carries over from a recycled view.
            cardViewHolder.viewContent.removeAllViews();
            View remindSwitch = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
            // The row title reflects the model's remind flag, not the switch state computed below.
            String title = model.isOpenRemind()
                    ? context.getString(R.string.title_remind_on) :
                    context.getString(R.string.title_remind_off);

            // A bold, right-aligned label that sits beside the switch in view_widget.
            // RemindSwitchListener receives it along with the holder.
            TextView addNewTextView = new TextView(context);
            addNewTextView.setText(R.string.click_to_add);
            addNewTextView.setTypeface(Typeface.DEFAULT_BOLD);
            addNewTextView.setTextSize(16);
            addNewTextView.setTextColor(context.getResources().getColor(R.color.text_blue));
            addNewTextView.setGravity(Gravity.RIGHT);

            // The switch itself stays hidden. The row's click listener gets the switch through
            // SwitchToggleListener, so the whole row acts as its control.
            final SwitchCompat switchCompat = new SwitchCompat(context);
            switchCompat.setVisibility(View.GONE);
            setupEditItem(context, (ViewGroup) remindSwitch, R.drawable.ic_remind, title, null, new SwitchToggleListener(this, switchCompat));
            remindSwitch.findViewById(R.id.view_widget).setVisibility(View.VISIBLE);

            // The listener is attached before setChecked. Because a new switch starts unchecked,
            // setting it to true here does fire RemindSwitchListener.
            switchCompat.setOnCheckedChangeListener(new RemindSwitchListener(this, remindSwitch, switchCompat, addNewTextView, cardViewHolder));
            if (schedule != null) {
                // The switch is on only when the schedule's reminder flag is set and Realm holds
                // at least one reminder for this schedule's unique ID.
                switchCompat.setChecked(schedule.isReminderOn() && (RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID()).size() > 0));
            }

            ((ViewGroup) remindSwitch.findViewById(R.id.view_widget)).addView(switchCompat);
            ((ViewGroup) remindSwitch.findViewById(R.id.view_widget)).addView(addNewTextView);
            // Added last, after the switch and label are placed in view_widget.
            cardViewHolder.viewContent.addView(remindSwitch);
            return;
        }
        else if (model.getViewType() == 4) {
            // Type 4 is the schedule statistics card. It shows total, this month's and continuous
            // day counts, each followed by the unit text from AppUtils.getDayUnit for that count.
            int continuousDayNum = model.getContinuousDayNum();
            ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_day_num)).setText(String.valueOf(model.getTotalDayNum()));
            ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_day_num_monthly)).setText(String.valueOf(model.getThisMonthDayNum()));
            ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_day_num_continuous)).setText(String.valueOf(continuousDayNum));
            ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_day_num_days)).setText(AppUtils.getDayUnit(model.getTotalDayNum()));
            ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_day_num_monthly_days)).setText(AppUtils.getDayUnit(model.getThisMonthDayNum()));
            ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_day_num_continuous_days)).setText(AppUtils.getDayUnit(continuousDayNum));

            // A null goal title leaves whatever text the layout or an earlier bind put there.
            if (model.getGoalTitle() != null) {
                ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_target_title)).setText(model.getGoalTitle());
            }
            // 目标
            if (model.getGoalNum() == 0) {
                cardViewHolder.viewContent.findViewById(R.id.text_target).setVisibility(View.VISIBLE);
                cardViewHolder.viewContent.findViewById(R.id.text_day_num_target).setVisibility(View.GONE);
                cardViewHolder.viewContent.findViewById(R.id.text_day_num_target_days).setVisibility(View.GONE);
                cardViewHolder.viewContent.findViewById(R.id.text_target_done).setVisibility(View.GONE);
                ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_target)).setText(R.string.goal_forever);
            }
            else {
                cardViewHolder.viewContent.findViewById(R.id.text_target).setVisibility(View.GONE);
                if (model.getGoalNum() < 0) {
                    cardViewHolder.viewContent.findViewById(R.id.text_target_done).setVisibility(View.VISIBLE);
                    cardViewHolder.viewContent.findViewById(R.id.text_day_num_target).setVisibility(View.GONE);
                    cardViewHolder.viewContent.findViewById(R.id.text_day_num_target_days).setVisibility(View.GONE);
                }
                else {
                    cardViewHolder.viewContent.findViewById(R.id.text_day_num_target_days).setVisibility(View.VISIBLE);
                    cardViewHolder.viewContent.findViewById(R.id.text_day_num_target).setVisibility(View.VISIBLE);
                    ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_day_num_target)).setText(String.valueOf(model.getGoalNum()));
                    cardViewHolder.viewContent.findViewById(R.id.text_target_done).setVisibility(View.GONE);
                }
            }

            String online = model.getTitle() + " get isPaused: " + String.valueOf(model.isDisabled());
            ((SwitchCompat) cardViewHolder.viewContent.findViewById(R.id.switch_pause)).setOnCheckedChangeListener(null);
            // The pause switch listener was cleared just above, so these setChecked calls do not
            // fire PauseSwitchListener for the old or new model. It is attached again after the
            // date is set. Checked means running and unchecked means paused.
            if (model.isDisabled()) {
                ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_pause)).setText(R.string.title_schedule_paused);
                ((SwitchCompat) cardViewHolder.viewContent.findViewById(R.id.switch_pause)).setChecked(false);
            }
            else {
                ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_pause)).setText(R.string.title_schedule_running);
                ((SwitchCompat) cardViewHolder.viewContent.findViewById(R.id.switch_pause)).setChecked(true);
            }

            // The since date comes from the model's creation timestamp in milliseconds, formatted
            // with DateUtils style 18.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(model.getCreateAt());
            ((TextView) cardViewHolder.viewContent.findViewById(R.id.text_date)).setText(ToStringHelper.newBuilder("Since ")
                    .append(DateUtils.formatCalendar(calendar, 18)).toString());
            ((SwitchCompat) cardViewHolder.viewContent.findViewById(R.id.switch_pause)).setOnCheckedChangeListener(
                    new PauseSwitchListener(this, model)
            );

            // mutate() gives this card its own drawable state. Without it, the color filter could
            // tint every other view that shares the header drawable.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_card_header);
            int colorIcon = AppUtils.getIconBgColor(context, model.getIconName());
            drawable.mutate().setColorFilter(colorIcon, PorterDuff.Mode.SRC_IN);
            cardViewHolder.viewContent.findViewById(R.id.layout_header).setBackground(drawable);
            // Opening the editor for this schedule on card tap is wired only when the context is a
            // MainActivity.
            if (context instanceof MainActivity) {
                ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, v ->
                        EditActivity.startWithScheduleId(context, model.getScheduleId()), 0);
            }
        }
        else if (model.getViewType() == 34) {
            // Type 34 holds a month and a year calendar in a pager with two tabs. This branch
            // reads schedule without a null check.
            TabLayout tabLayout = cardViewHolder.viewContent.findViewById(R.id.tab);
            StuckViewPager viewPager = cardViewHolder.viewContent.findViewById(R.id.view_pager);
            // A pager that already has this adapter type with views was built on an earlier bind.
            // Its month view (index 0) and year view (index 1) are just reloaded with modes 1 and
            // 2, and no new tabs are added.
            if (viewPager.getAdapter() != null && ((ViewPagerAdapter) viewPager.getAdapter()).views != null) {
                CalendarView month = (CalendarView) ((ViewPagerAdapter) viewPager.getAdapter()).views.get(0);
                CalendarView year = (CalendarView) ((ViewPagerAdapter) viewPager.getAdapter()).views.get(1);
                month.loadAsync(Calendar.getInstance(), schedule.getUniqueID(), 1);
                year.loadAsync(Calendar.getInstance(), schedule.getUniqueID(), 2);
                return;
            }
            else {
                // First bind builds everything. The page order month then year must match the
                // index lookups above.
                ViewPagerAdapter adapter = new ViewPagerAdapter(context);
                List<View> views = new ArrayList<>();
                final CalendarView month = new CalendarView(context);
                final CalendarView year = new CalendarView(context);

                // Keeps a configuration listener tied to this month view in the adapter's shared
                // field.
                configListener = new CalendarConfigListener(month);

                month.loadAsync(Calendar.getInstance(), schedule.getUniqueID(), 1);
                year.loadAsync(Calendar.getInstance(), schedule.getUniqueID(), 2);

                // Only the month calendar gets an item click listener; the year view has none.
                month.setOnItemClickListener(new ScheduleCalendarClickListener(this, month));
                views.add(month);
                views.add(year);

                adapter.views = views;
                viewPager.setAdapter(adapter);

                // Tabs use custom views from two layouts, with the month title on the left and the
                // year title on the right.
                TabLayout.Tab tab_left = tabLayout.newTab();
                TabLayout.Tab tab_right = tabLayout.newTab();

                View tabMonth = LayoutInflater.from(context).inflate(R.layout.tab_calendar, null);
                View tabYear = LayoutInflater.from(context).inflate(R.layout.tab_calendar_right, null);
                ((TextView) tabMonth.findViewById(R.id.text_title)).setText(R.string.title_calendar_month);
                ((TextView) tabYear.findViewById(R.id.text_title)).setText(R.string.title_calendar_year);

                tab_left.setCustomView(tabMonth);
                tab_right.setCustomView(tabYear);

                tabLayout.addTab(tab_left);
                tabLayout.addTab(tab_right);

                // The page change listener and the tab listener both receive the pager, so swipes
                // and tab taps go through them. Selecting the left tab last starts on the month
                // page.
                viewPager.addOnPageChangeListener(new PagerRelayoutListener(this, viewPager));
                tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(this, viewPager));
                tab_left.select();
                return;
            }
        }
        else if (model.getViewType() == 11) {
            // The delete and save card applies only when its layout has text_confirm. Delete runs
            // DeleteClickListener, and the save label simply clicks the external saveButton if one
            // was set.
            if (cardViewHolder.textConfirm != null) {
                cardViewHolder.textConfirm.setText(R.string.delete);
                cardViewHolder.textConfirm.setOnClickListener(new DeleteClickListener(this));
                ((TextView) cardViewHolder.itemView.findViewById(R.id.text_save)).setOnClickListener(v -> {
                    if (saveButton != null) {
                        saveButton.performClick();
                    }
                });
            }
        }
        else if (model.getViewType() == 10) {
            // The mood card is rebuilt on every bind like the reminder card. The listener is
            // attached before setChecked, so a true mood flag fires MoodSwitchListener once on
            // bind.
            cardViewHolder.viewContent.removeAllViews();
            View emotionSwitch = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
            String title = context.getString(R.string.title_mood);
            final SwitchCompat switchCompat = new SwitchCompat(context);
            setupEditItem(context, (ViewGroup) emotionSwitch, R.drawable.ic_mood,
                    title, null, new SwitchToggleListener(this, switchCompat));
            emotionSwitch.findViewById(R.id.view_widget).setVisibility(View.VISIBLE);

            switchCompat.setOnCheckedChangeListener(new MoodSwitchListener(this));
            if (schedule != null) {
                switchCompat.setChecked(schedule.isAllowMood());
            }

            ((ViewGroup) emotionSwitch.findViewById(R.id.view_widget)).addView(switchCompat);
            cardViewHolder.viewContent.addView(emotionSwitch);
        }
        else if (model.getViewType() == 36) {
            // Type 36 inflates four fresh option rows on every bind and replaces the card content
            // with them.
            View patternOption1 = LayoutInflater.from(context).inflate(R.layout.item_pattern, null, false);
            View patternOption2 = LayoutInflater.from(context).inflate(R.layout.item_pattern, null, false);
            View patternOption3 = LayoutInflater.from(context).inflate(R.layout.item_pattern, null, false);
            View patternOption4 = LayoutInflater.from(context).inflate(R.layout.item_pattern, null, false);
            List<View> views = new ArrayList<>();
            views.add(patternOption1);
            views.add(patternOption2);
            views.add(patternOption3);
            views.add(patternOption4);

            // 4 pattern type -> radio options
            patternOption1.setId(R.id.pattern_everyday);
            // Fixed IDs identify each option, presumably for CalendarPresenter to tell them apart
            // when they are tapped.
            patternOption2.setId(R.id.pattern_weekday);
            patternOption3.setId(R.id.pattern_perweek);
            patternOption4.setId(R.id.pattern_permonth);

            // 每天, 每周特定几天, 每周几次, 每月几次
            ((TextView) patternOption1.findViewById(R.id.text_title)).setText(R.string.pattern_everyday);
            ((TextView) patternOption2.findViewById(R.id.text_title)).setText(R.string.pattern_everyweek);
            ((TextView) patternOption3.findViewById(R.id.text_title)).setText(R.string.pattern_per_week);
            ((TextView) patternOption4.findViewById(R.id.text_title)).setText(R.string.pattern_per_month);

            // set onClickListener
            final CalendarPresenter presenter = new CalendarPresenter(this, views, model);
            // One presenter handles all four rows and gets the full view list together with the
            // model.
            patternOption1.setOnClickListener(presenter);
            patternOption2.setOnClickListener(presenter);
            patternOption3.setOnClickListener(presenter);
            patternOption4.setOnClickListener(presenter);

            // 选中当前的规律
            switch (model.getAchievementValue()) {
                // callOnClick runs the presenter for the option matching
                // model.getAchievementValue(): 0 selects every day, 1 week days, 2 per week and 3
                // per month. Any other value leaves every option unselected. This happens before
                // the rows are attached to the card.
                case 0:
                    patternOption1.callOnClick();
                    break;
                case 1:
                    patternOption2.callOnClick();
                    break;
                case 2:
                    patternOption3.callOnClick();
                    break;
                case 3:
                    patternOption4.callOnClick();
                    break;
            }

            // The old content is removed only after the new rows are ready. The bottom padding of
            // 2dp is applied on each bind.
            cardViewHolder.viewContent.removeAllViews();
            cardViewHolder.viewContent.addView(patternOption1);
            cardViewHolder.viewContent.addView(patternOption2);
            cardViewHolder.viewContent.addView(patternOption3);
            cardViewHolder.viewContent.addView(patternOption4);
            cardViewHolder.viewContent.setPadding(0, 0, 0, ViewHelper.dp2px(2));
            return;
        }
        else if (model.getViewType() == 40) {
            // Type 40's layout root is itself a TextView, so itemView is cast directly. The text
            // is the label plus the last sync time in DateUtils style 7.
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(ReviewHelper.getLastSyncTime(context));
            ((TextView) cardViewHolder.itemView).setText(context.getString(R.string.last_sync_time)
                    + " " + DateUtils.formatCalendar(time, 7));
        }

        // 标题
        if (cardViewHolder.textTitle != null) {
            // Title and the fields below are shared by every type that reaches here; each is set
            // only if the layout contains that view.
            cardViewHolder.textTitle.setText(model.getTitle());
            // In the type 22 footer, a null title hides the title view and leaves any previous
            // click listener in place.
            if (model.getViewType() == 22) {
                if (model.getTitle() != null) {
                    cardViewHolder.textTitle.setVisibility(View.VISIBLE);
                    cardViewHolder.itemView.setOnClickListener(new HistoryTopClickListener(this));
                }
                else {
                    cardViewHolder.textTitle.setVisibility(View.GONE);
                }
            }
        }
        // 副标题
        if (cardViewHolder.textSubTitle != null) {
            // The subtitle is set for every type whose layout has one; a null subtitle empties it.
            cardViewHolder.textSubTitle.setText(model.getSubTitle());
            if (model.getViewType() == 3) {
                if (model.getMoodType() != 0) {
                    Bitmap drawable = AppUtils.loadAssetBitmap(context,
                            "emotion/emotion_" + model.getMoodType() + "@3x.webp");
                    BitmapDrawable drawable1 = new BitmapDrawable(context.getResources(), drawable);
                    // Bounds are set to 18dp square. setImageDrawable on an ImageView sizes the
                    // drawable by the view's own scaling, not by these bounds.
                    drawable1.setBounds(0, 0, ViewHelper.dp2px(18), ViewHelper.dp2px(18));
                    cardViewHolder.imageMood.setVisibility(View.VISIBLE);
                    cardViewHolder.imageMood.setImageDrawable(drawable1);
                }
                else {
                    cardViewHolder.imageMood.setVisibility(View.GONE);
                    cardViewHolder.imageMood.setImageDrawable(null);
                }
            }
            // History rows show the big separator line when a subtitle exists and the small one
            // otherwise. Weekend rows color the subtitle green.
            if (model.getViewType() == 33 && cardViewHolder.viewContent != null) {
                if (model.getSubTitle() != null) {
                    cardViewHolder.viewContent.findViewById(R.id.line_big).setVisibility(View.VISIBLE);
                    cardViewHolder.viewContent.findViewById(R.id.line_small).setVisibility(View.GONE);
                }
                else {
                    cardViewHolder.viewContent.findViewById(R.id.line_big).setVisibility(View.GONE);
                    cardViewHolder.viewContent.findViewById(R.id.line_small).setVisibility(View.VISIBLE);
                }
                if (model.isWeekend()) {
                    cardViewHolder.textSubTitle.setTextColor(context.getResources().getColor(R.color.text_green));
                }
                else {
                    cardViewHolder.textSubTitle.setTextColor(context.getResources().getColor(R.color.text_grey_light));
                }
            }
        }
        // 内容
        if (cardViewHolder.textSummary != null) {
            cardViewHolder.textSummary.setText(model.getSummary());
        }
        // Span
        if (cardViewHolder.textSpan != null) {
            cardViewHolder.textSpan.setText(model.getSpannableString());
        }
        // 提示
        if (cardViewHolder.textTip != null) {
            // The tip view is shown only for a non-null, non-empty tip; otherwise it is hidden.
            if (model.getTip() != null && !model.getTip().equals("")) {
                cardViewHolder.textTip.setVisibility(View.VISIBLE);
                cardViewHolder.textTip.setText(model.getTip());
            }
            else {
                cardViewHolder.textTip.setVisibility(View.GONE);
            }
        }
        // 帮助
        if (cardViewHolder.textHint != null) {
            cardViewHolder.textHint.setText(model.getHint());
        }
        // 打卡状态
        if (cardViewHolder.imageCheck != null) {
            // Type 3 home cards tint the arcs, side images and side titles with the color for the
            // model's icon. The check mark and its background are set by
            // AppUtils.setCheckStateViews.
            if (model.getViewType() == 3) {
                int colorIcon = AppUtils.getIconBgColor(context, model.getIconName());
                model.getIconName();
                boolean isDark = AppUtils.isDarkTheme(context);
                ArcView arcViewRight = cardViewHolder.itemView.findViewById(R.id.arc_right);
                ArcView arcViewLeft = cardViewHolder.itemView.findViewById(R.id.arc_left);
                ImageView imageLeft = cardViewHolder.itemView.findViewById(R.id.image_left);
                ImageView imageRight = cardViewHolder.itemView.findViewById(R.id.image_right);
                TextView textTitleLeft = cardViewHolder.itemView.findViewById(R.id.text_title_left);
                TextView textTitleRight = cardViewHolder.itemView.findViewById(R.id.text_title_right);
                TextView textTitle = cardViewHolder.itemView.findViewById(R.id.text_title);
                TextView textSubTitle = cardViewHolder.itemView.findViewById(R.id.text_sub_title);

                arcViewRight.setColor(colorIcon);
                arcViewLeft.setColor(colorIcon);
                imageLeft.getDrawable().mutate().setColorFilter(colorIcon, PorterDuff.Mode.SRC_IN);
                imageRight.getDrawable().mutate().setColorFilter(colorIcon, PorterDuff.Mode.SRC_IN);
                textTitleLeft.setTextColor(colorIcon);
                textTitleRight.setTextColor(colorIcon);

                AppUtils.setCheckStateViews(context, cardViewHolder.imageCheck, cardViewHolder.bgCheck,
                        model.getIconName(), model.isChecked(), model.isUnFinished());

                // Title and subtitle colors follow AppUtils.isDarkTheme: dark theme uses black and
                // grey text, light theme uses white for both.
                if (isDark) {
                    textTitle.setTextColor(context.getResources().getColor(R.color.text_black));
                    textSubTitle.setTextColor(context.getResources().getColor(R.color.text_grey));
                }
                else {
                    textTitle.setTextColor(context.getResources().getColor(R.color.text_white));
                    textSubTitle.setTextColor(context.getResources().getColor(R.color.text_white));
                }
            }
            else {
                // Other types use grey icons. Checked wins over unfinished, and neither state
                // clears the image so a recycled row keeps no old mark.
                if (model.isChecked()) {
                    cardViewHolder.imageCheck.setImageResource(R.drawable.ic_yes_grey);
                }
                else if (model.isUnFinished()) {
                    cardViewHolder.imageCheck.setImageResource(R.drawable.ic_no_grey);
                }
                else {
                    cardViewHolder.imageCheck.setImageDrawable(null);
                }
            }
        }
        // CardLayout
        if (cardViewHolder.viewDrag != null) {
            // The drag card background follows the icon name. Disabled models are drawn at 60%
            // opacity and cannot be dragged.
            cardViewHolder.viewDrag.findViewById(R.id.card).setBackgroundResource(
                    AppUtils.getIconBgResource(context, model.getIconName()));
            if (model.isDisabled()) {
                cardViewHolder.itemView.setAlpha(0.6f);
            }
            else {
                cardViewHolder.itemView.setAlpha(1.0f);
            }
            if (model.getSubTitle() == null) {
                cardViewHolder.viewDrag.findViewById(R.id.text_sub_title).setVisibility(View.GONE);
            }
            else {
                cardViewHolder.viewDrag.findViewById(R.id.text_sub_title).setVisibility(View.VISIBLE);
            }
            cardViewHolder.viewDrag.setEnableDrag(!model.isDisabled());
            // A fresh CardDragListener is attached on each bind, holding this holder and the
            // current model.
            cardViewHolder.viewDrag.setOnDragListener(new CardDragListener(this, cardViewHolder, model));
        }
        // 日历视图
        if (cardViewHolder.calendarView != null) {
            // functionType 1, 2 and 3 load the calendar in modes 0, 1 and 2. Any other function
            // type loads nothing. This reads schedule without a null check.
            Calendar calendar = Calendar.getInstance();
            switch (model.getFunctionType()) {
                case 1:
                    cardViewHolder.calendarView.loadAsync(calendar, schedule.getUniqueID(), 0);
                    break;
                case 2:
                    cardViewHolder.calendarView.loadAsync(calendar, schedule.getUniqueID(), 1);
                    break;
                case 3:
                    cardViewHolder.calendarView.loadAsync(calendar, schedule.getUniqueID(), 2);
                    break;
            }
        }
        // 图标
        if (cardViewHolder.imageIcon != null) {
            // A named icon wins over an icon URL. With neither, the view is hidden and cleared so
            // a recycled row shows no stale icon.
            cardViewHolder.imageIcon.setVisibility(View.VISIBLE);
            if (model.getIconName() != null) {
                AppUtils.loadIconImage(context, cardViewHolder.imageIcon, model.getIconName());
            }
            else if (model.getIconUrl() != null) {
                cardViewHolder.imageIcon.setImageURI(Uri.parse(model.getIconUrl()));
            }
            else {
                cardViewHolder.imageIcon.setVisibility(View.GONE);
                cardViewHolder.imageIcon.setImageDrawable(null);
            }
        }
        // click
        if (cardViewHolder.itemView != null) {
            // Achievement rows pick their click handler by functionType: 1 opens the overview, 9
            // the date-based handler, and anything else the per-model handler.
            if (model.getViewType() == 12) {
                if (model.getFunctionType() == 1) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, new AchievementOverviewClickListener(this), 0);
                }
                else if (model.getFunctionType() == 9) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, new AchievementDateClickListener(this, model), 0);
                }
                else {
                    ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, new AchievementClickListener(this, model), 0);
                }
            }
            else if (model.getViewType() == 24) {
                // The three icon slots are filled only when at least three paths exist. With
                // fewer, they keep whatever they showed before.
                List<String> paths = model.getAchievementIcons();
                if (paths != null && paths.size() >= 3) {
                    ((ImageView) cardViewHolder.itemView.findViewById(R.id.image_icon1)).setImageURI(Uri.parse(paths.get(0)));
                    ((ImageView) cardViewHolder.itemView.findViewById(R.id.image_icon2)).setImageURI(Uri.parse(paths.get(1)));
                    ((ImageView) cardViewHolder.itemView.findViewById(R.id.image_icon3)).setImageURI(Uri.parse(paths.get(2)));
                }
                ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, new ScheduleAchievementClickListener(this, model), 0);
            }
            else if (model.getViewType() == 33) {
                // History rows pass both the model and the holder to their click handler.
                ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, new HistoryItemClickListener(this, model, holder), 0);
            }
            else if (model.getViewType() == 38) {
                // Only function types 51 and 50 get a click handler on these outer history rows;
                // other values attach none.
                if (model.getFunctionType() == 51) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, new HistoryButtonClickListener(this), 0);
                }
                else if (model.getFunctionType() == 50) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(cardViewHolder.itemView, new HistoryModelButtonClickListener(this, model), 0);
                }
            }
        }
        // ChooseIcon
        if (cardViewHolder.viewContent != null && model.getViewType() == 2) {
            // The icon chooser needs a schedule to mark its selection, so without one the bind
            // stops here.
            if (schedule == null) return;
            final RecyclerView recyclerView = cardViewHolder.viewContent.findViewById(R.id.recycler_icon);
            IconAdapter iconAdapter;
            // The inner RecyclerView keeps its IconAdapter across rebinds. Only the first bind
            // creates it, together with a 5-column grid, the span lookup, the click listener and
            // an idle-time scroll.
            if (recyclerView.getAdapter() != null) {
                iconAdapter = (IconAdapter) recyclerView.getAdapter();
            }
            else {
                iconAdapter = new IconAdapter(context);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                gridLayoutManager.setSpanSizeLookup(new IconSpanSizeLookup(this, iconAdapter));
                recyclerView.setLayoutManager(gridLayoutManager);
                iconAdapter.onItemClickListener = new IconClickListener(this);
                // The IdleHandler runs once the main thread's message queue has no pending work,
                // which is after the current layout pass has been queued.
                Looper.myQueue().addIdleHandler(new IconScrollIdleHandler(recyclerView, iconAdapter));
            }
            // The selected cell is the schedule icon's index in the icon set. It is -1 when the
            // schedule has no icon, and indexOf also gives -1 for a name not in the set.
            int newCheck = AppUtils.getIconSetNames(context).indexOf(schedule.getIcon());
            iconAdapter.checkedPosition = schedule.hasIcon() ? newCheck : -1;
            iconAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills one include_edit_schedule row: an optional icon, a title shown in a non-editable
     * EditText, an optional right-side summary, and one click listener for the whole row.
     */
    public static void setupEditItem(Context context, ViewGroup viewGroup, int drawable,
                                     String title, String summary, View.OnClickListener listener) {
        // Passing 0 keeps the icon already in the layout.
        if (drawable != 0) {
            ((ImageView) viewGroup.findViewById(R.id.image_icon)).setImageResource(drawable);
        }
        EditText editText = viewGroup.findViewById(R.id.edit_title);
        editText.setText(title);
        // Making the EditText unfocusable turns the title into a plain label, so taps reach the
        // click listener instead of opening the keyboard.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        // A non-null summary replaces everything in view_widget with a clickable text. A null
        // summary leaves the widget as it is, which lets callers add switches or controls there
        // that survive rebinding.
        if (summary != null) {
            ((ViewGroup) viewGroup.findViewById(R.id.view_widget)).removeAllViews();
            ViewGroup textView;
            textView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_text_clickable, null, false);
            ((TextView) textView.findViewById(R.id.text_summary)).setText(summary);
            viewGroup.findViewById(R.id.view_widget).setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            ((ViewGroup) viewGroup.findViewById(R.id.view_widget)).addView(textView, layoutParams);
        }
        // The same listener goes on both the title field and the row, so a tap on either runs it.
        // A null listener is passed through unchanged.
        ViewHelper.setOnClickListenerWithoutDuplicate(editText, listener, 0);
        ViewHelper.setOnClickListenerWithoutDuplicate(viewGroup, listener, 0);
    }

    /**
     * 添加提醒时间控件
     */
    public final View createReminderView(final ScheduleCardAdapter.CardViewHolder cardViewHolder,
                                         final RealmReminder model,
                                         final SwitchCompat switchCompat) {
        // A null reminder yields an empty placeholder View, so callers can always add the result.
        if (model == null) return new View(context);
        final View remindSwitch = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null);
        String[] timeRepeats = context.getResources().getStringArray(R.array.remind_repeat_type);
        // Reminder time is stored in minutes. For example, 545 gives hour 9 and minute 5, shown as
        // 9:05, after the label at index getRepeatType() of the remind_repeat_type array.
        int hour = model.getTime() / 60;
        int min = model.getTime() % 60;
        String minStr = String.format(Locale.US, "%02d", min);
        String title = timeRepeats[model.getRepeatType()] + " " + hour + ":" + minStr;
        // Tapping the row runs ReminderTimeClickListener with the row, the reminder and the
        // holder, so the time can be edited in place.
        setupEditItem(context, (ViewGroup) remindSwitch, R.drawable.ic_delete_remind,
                title, null, new ReminderTimeClickListener(this, remindSwitch, model, cardViewHolder));

        ((ImageView) remindSwitch.findViewById(R.id.image_icon)).setOnClickListener(v -> {
            // Tapping the icon deletes this reminder. Every schedule entry with the same unique ID
            // is removed, the reminder switch is turned off once the list is empty, and a reminder
            // already stored in Realm has its ID added to deletedReminderIds.
            if (schedule != null) {
                List<RealmReminder> reminders = schedule.getReminders();
                if (reminders != null) {
                    Iterator<RealmReminder> iterator = reminders.iterator();
                    while (iterator.hasNext()) {
                        RealmReminder reminder = iterator.next();
                        if (reminder.getUniqueID().equals(model.getUniqueID())) {
                            iterator.remove();
                        }
                    }
                    if (reminders.size() == 0) {
                        if (switchCompat != null) switchCompat.setChecked(false);
                    }
                }
                if (model.isManaged()) {
                    if (deletedReminderIds == null) deletedReminderIds = new ArrayList<>();
                    deletedReminderIds.add(model.getUniqueID());
                }
            }
            // The row is taken out of its current parent with an automatic layout transition; if
            // it is not attached, nothing is animated or removed.
            final ViewGroup scrollView = (ViewGroup) remindSwitch.getParent();
            if (scrollView != null) {
                TransitionManager.beginDelayedTransition(scrollView, null);
                scrollView.removeView(remindSwitch);
            }
        });
        return remindSwitch;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = null;
        switch (viewType) {
            case 2:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_choose_icon, viewGroup, false);
                break;
            case 3:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_home, viewGroup, false);
                break;
            case 4:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_list_card, viewGroup, false);
                break;
            case 5:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_schedule_chart, viewGroup, false);
                break;
            case 6:
            case 10:
            case 36:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_edit_card, viewGroup, false);
                break;
            case 7:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_list_calendar_single, viewGroup, false);
                break;
            case 8:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_edit_card, viewGroup, false);
                View viewTitle = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
                View viewPattern = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
                View viewGoal = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
                View viewStartDate = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
                View viewRepeat = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
                View viewQuote = LayoutInflater.from(context).inflate(R.layout.include_edit_schedule, null, false);
                // These tags must match the findViewWithTag lookups in onBindViewHolder. The order
                // of the addView calls below sets the on-screen order of the form rows.
                viewTitle.setTag("viewTitle");
                viewPattern.setTag("viewPattern");
                viewGoal.setTag("viewGoal");
                viewStartDate.setTag("viewStartDate");
                viewRepeat.setTag("viewRepeat");
                viewQuote.setTag("viewQuote");
                ViewGroup content = inflate.findViewById(R.id.view_content);
                content.addView(viewTitle);
                content.addView(viewPattern);
                content.addView(viewGoal);
                content.addView(viewStartDate);
                content.addView(viewRepeat);
                content.addView(viewQuote);
                break;
            case 11:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_delete_save, viewGroup, false);
                break;
            case 12:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_achievement_item, viewGroup, false);
                break;
            case 21:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_achievement_top, viewGroup, false);
                break;
            case 22:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_achievement_bottom, viewGroup, false);
                break;
            case 24:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_achievement_schedule, viewGroup, false);
                break;
            case 31:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_history_top, viewGroup, false);
                break;
            case 32:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_history_bottom, viewGroup, false);
                break;
            case 33:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_history_item, viewGroup, false);
                break;
            case 34:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_calendar_month_year, viewGroup, false);
                break;
            case 35:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_history_button, viewGroup, false);
                break;
            case 37:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_date_today, viewGroup, false);
                break;
            case 38:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_history_item_outer, viewGroup, false);
                break;
            case 39:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_logo_bottom, viewGroup, false);
                break;
            case 40:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_sync_time_bottom, viewGroup, false);
                break;
            default:
                // Unknown types, including 0 from null models, get an empty View. All holder
                // fields are then null, so binding sets nothing on it.
                inflate = new View(context);
                break;
        }

        // Every layout is wrapped in the same holder type, which the cast in onBindViewHolder
        // relies on.
        return new CardViewHolder(inflate);
    }

    /**
     * Looks up a fixed set of optional views by ID in whatever layout it wraps. A view missing
     * from a layout stays null, and onBindViewHolder uses those nulls to skip sections that do not
     * apply.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle;
        public TextView textSubTitle;
        public TextView textHint;
        public TextView textSummary;
        public TextView textSpan;
        public ImageView imageMood;
        public TextView textTip;
        public TextView textConfirm;
        public ImageView imageIcon;
        public ImageView imageCheck;
        public View bgCheck;
        public ViewGroup viewContent;
        public DragHomeCardLayout viewDrag;
        public CalendarView calendarView;

        public CardViewHolder(View view) {
            super(view);
            textTitle = view.findViewById(R.id.text_title);
            textSubTitle = view.findViewById(R.id.text_sub_title);
            textHint = view.findViewById(R.id.text_hint);
            textSummary = view.findViewById(R.id.text_summary);
            textSpan = view.findViewById(R.id.text_span);
            imageMood = view.findViewById(R.id.image_mood);
            textTip = view.findViewById(R.id.text_tip);
            textConfirm = view.findViewById(R.id.text_confirm);
            imageIcon = view.findViewById(R.id.image_icon);
            imageCheck = view.findViewById(R.id.image_check);
            bgCheck = view.findViewById(R.id.bg_check);
            viewContent = view.findViewById(R.id.view_content);
            viewDrag = view.findViewById(R.id.view_drag);
            calendarView = view.findViewById(R.id.calendar);
        }
    }

    /**
     * Lets a card receive configuration changes. The adapter only stores the instance in
     * configListener; forwarding is left to whoever holds the adapter.
     */
    public interface OnConfigChangedListener {
        void onConfigurationChanged(Configuration configuration);
    }
}
