/*
 * Shows a schedule calendar as one scrolling list whose pages are week rows (mode 0), six-week
 * month grids (mode 1) or per-year charts (mode 2), each described by a CalendarDay. A caller runs
 * load or loadAsync: loadSchedule queries Realm and fills pages, the adapter is pointed at that
 * list, and on the first load the header and list are built by setUpViewsByMode. CalendarAdapter
 * picks a cell layout from each page's type and colors day cells by their state, while
 * ScheduleYearView paints one square per day of a year. The recyclerView, adapter, weekHeader and
 * firstDayOfWeek are shared by all these steps, and views must be built after pages exist because
 * the headers read labels from adapter.days.
 */
package com.calvotro.ibetter.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.CalendarArrowAnimatorListener;
import com.calvotro.ibetter.CalendarDayClickListener;
import com.calvotro.ibetter.CalendarHeightAnimatorListener;
import com.calvotro.ibetter.CalendarLayoutRunnable;
import com.calvotro.ibetter.CalendarPageListener;
import com.calvotro.ibetter.CalendarScrollListener;
import com.calvotro.ibetter.CalendarScrollListener2;
import com.calvotro.ibetter.CalendarToggleListener;
import com.calvotro.ibetter.DateUtils;
import com.calvotro.ibetter.AdapterScrollListener;
import com.calvotro.ibetter.HomeShrinkLayoutListener;
import com.calvotro.ibetter.MonthLoadCallback;
import com.calvotro.ibetter.NextMonthClickListener;
import com.calvotro.ibetter.NextWeekClickListener;
import com.calvotro.ibetter.PrevMonthClickListener;
import com.calvotro.ibetter.PrevWeekClickListener;
import com.calvotro.ibetter.ScheduleLoadTask;
import com.calvotro.ibetter.ScrollToCurrentYearTask;
import com.calvotro.ibetter.SpaceItemDecoration;
import com.calvotro.ibetter.YearLoadCallback;
import com.calvotro.ibetter.CalendarMeasureTask;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Vertical layout whose children are replaced by setUpViewsByMode: a header in weekHeader followed
 * by the single recyclerView, or in week mode by homeContainer, which wraps the list and the
 * toggle arrow.
 */
public class CalendarView extends LinearLayout {
    /**
     * Fixed height given to the weekday header in week mode.
     */
    public static final int weekHeight = ViewHelper.dp2px(32);
    public RecyclerView recyclerView;

    public CalendarAdapter adapter;
    public int firstDayOfWeek = Calendar.SUNDAY;
    public LinearLayout weekHeader;
    /**
     * Read by setCurrentHeight and setPageOpen; this class never assigns them, so they stay 0
     * until set from outside.
     */
    public int minHomeHeight;
    public int normalHomeHeight;
    public int smallHomeHeight;
    public int viewHeight;
    /**
     * Created on the first setPageOpen call and reused, so its start and end values are fixed by
     * the sizes measured at that moment.
     */
    public ValueAnimator pageAnimator;
    /**
     * Set by the first load so the views are built once; loadSchedule clears it when the
     * first-day-of-week preference changes, which makes the next load rebuild them.
     */
    public boolean initialized = false;
    public boolean pendingReload = false;
    /**
     * Tracks the current setHomeShrink direction so that a repeated call in the same direction
     * does not scroll or reorient the list again.
     */
    public boolean homeShrunk = false;
    public int defaultMode = 2;
    public View homePageListView;
    public OnItemClickListener onItemClickListener;
    public ImageView arrowView;
    public ViewGroup homeContainer;
    /**
     * English short month names, fetched on first need and shared by every instance.
     */
    public static String[] shortMonths;
    /**
     * Kept so that rebuilding year mode removes the old listener before adding a new one, rather
     * than stacking one more listener on each rebuild.
     */
    private RecyclerView.OnScrollListener yearScrollListener;

    /**
     * Pages built by loadSchedule, newest first in week and month modes; load hands this list to
     * adapter.days.
     */
    public List<CalendarDay> pages;
    public int year;
    public int month;
    public int mode;

    /**
     * The context is not used; month is the 0-based Calendar.MONTH value, used directly as an
     * index into DateUtils.getShortMonths2.
     */
    public static String getMonthName(Context context, int month) {
        return DateUtils.getShortMonths2()[month];
    }

    /**
     * Gives the upper-cased localized short name, unless AppUtils.isLocaleIncomplete is true; then
     * it puts the upper-cased English abbreviation before the localized name, on a second line
     * when split is set. For month 0 the English part is "JAN".
     */
    public static String getMonthLabel(Context context, int month, boolean split) {
        String[] shortMonths = DateUtils.getShortMonths2();
        if (!AppUtils.isLocaleIncomplete(context)) {
            return shortMonths[month].toUpperCase();
        }

        if (CalendarView.shortMonths == null) {
            CalendarView.shortMonths = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();
        }

        // The split form is what CalendarDay uses for day-1 cells; bindDay sees the line break and
        // draws those labels at a smaller size.
        if (split) {
            return CalendarView.shortMonths[month].toUpperCase() + "\n" + shortMonths[month];
        } else {
            return CalendarView.shortMonths[month].toUpperCase() + " " + shortMonths[month];
        }
    }

    /**
     * Rebuilds this layout's children for the given mode and records it in this.mode. Modes 1 and
     * 2 read adapter.days for the header text, so pages must already be loaded; any other mode
     * value just leaves the layout empty.
     */
    private void setUpViewsByMode(int mode) {
        this.mode = mode;

        // Clears the old header and list first; the same recyclerView is added back below, and a
        // view can have only one parent.
        this.removeAllViews();

        switch (mode) {
            case 2:
                // year mode
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
                this.recyclerView.setLayoutManager(linearLayoutManager);
                // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so a
                // snap helper is attached only when the list has none.
                if (this.recyclerView.getOnFlingListener() == null)
                    new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
                // Posted so it runs after the list has been laid out with its new layout manager.
                this.recyclerView.post(new ScrollToCurrentYearTask(this));

                // Removes the listener added by an earlier year-mode rebuild.
                if (this.yearScrollListener != null)
                    this.recyclerView.removeOnScrollListener(this.yearScrollListener);
                this.yearScrollListener = new CalendarScrollListener2(this);
                this.recyclerView.addOnScrollListener(this.yearScrollListener);

                LayoutInflater inflater = LayoutInflater.from(this.getContext());

                weekHeader = new LinearLayout(this.getContext());
                weekHeader.setOrientation(VERTICAL);
                final ViewGroup weekLayout2 = (ViewGroup) inflater.inflate(R.layout.include_calendar_header_month, null);
                ImageView leftImage2 = weekLayout2.findViewById(R.id.image_left);
                final ImageView rightImage2 = weekLayout2.findViewById(R.id.image_right);
                TextView txtMonth2 = weekLayout2.findViewById(R.id.text_month);
                rightImage2.setVisibility(View.VISIBLE);
                leftImage2.setOnClickListener(new PrevMonthClickListener(this, txtMonth2));
                rightImage2.setOnClickListener(new NextMonthClickListener(this, txtMonth2));

                // Year pages run from the current year minus 20 to plus 20, so index 20 is the
                // current year and its label is that year's number.
                txtMonth2.setText(this.adapter.days.get(20).label);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                weekHeader.addView(weekLayout2, param);

                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.addView(weekHeader, param2);

                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // In year mode the list is inset 20dp on each side.
                param3.rightMargin = param3.leftMargin = ViewHelper.dp2px(20);
                this.addView(this.recyclerView, param3);
                break;
            case 1:
                // month mode
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, true);
                this.recyclerView.setLayoutManager(linearLayoutManager2);
                if (this.recyclerView.getOnFlingListener() == null)
                    new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
                this.recyclerView.post(new CalendarMeasureTask(this));

                LayoutInflater inflater2 = LayoutInflater.from(this.getContext());

                weekHeader = new LinearLayout(this.getContext());
                weekHeader.setOrientation(VERTICAL);
                final ViewGroup weekLayout = (ViewGroup) inflater2.inflate(R.layout.include_calendar_header_month, null);
                ImageView leftImage = weekLayout.findViewById(R.id.image_left);
                final ImageView rightImage = weekLayout.findViewById(R.id.image_right);
                TextView txtMonth = weekLayout.findViewById(R.id.text_month);
                // Page 0 is the month that was loaded, so the header starts with its label.
                txtMonth.setText(this.adapter.days.get(0).label);
                leftImage.setOnClickListener(new PrevWeekClickListener(this, rightImage, txtMonth));
                rightImage.setOnClickListener(new NextWeekClickListener(this, rightImage, txtMonth));

                LinearLayout weekdayLayout = new LinearLayout(this.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                params.topMargin = ViewHelper.dp2px(6);
                params.bottomMargin = ViewHelper.dp2px(6);

                String[] weekdays = DateUtils.getShortWeekdays2();
                for (int i = 0; i < 7; i++) {
                    TextView v = (TextView) inflater2.inflate(R.layout.include_calendar_week_text, null);
                    // The weekday array is indexed 1 to 7 like Calendar.SUNDAY to SATURDAY,
                    // wrapped past 7. With firstDayOfWeek = 2 (Monday), i = 0..5 gives indices
                    // 2..7 and i = 6 gives 8 − 7 = 1, so Sunday comes last.
                    v.setText(weekdays[this.firstDayOfWeek + i > 7 ? this.firstDayOfWeek + i - 7 : this.firstDayOfWeek + i]);
                    weekdayLayout.addView(v, params);
                }

                LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                weekHeader.addView(weekLayout, param4);
                weekHeader.addView(weekdayLayout, param4);

                LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.addView(weekHeader, param5);
                this.addView(this.recyclerView);
                break;
            case 0:
                // week mode
                if (homeContainer == null) {
                    homeContainer = new FrameLayout(this.getContext());
                    // Reverse vertical layout puts page 0, the newest week, at the bottom, with
                    // older weeks above it.
                    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, true);
                    this.recyclerView.setLayoutManager(linearLayoutManager3);

                    final int spacing = ViewHelper.dp2px(8);
                    SpaceItemDecoration decoration = new SpaceItemDecoration(spacing);
                    this.recyclerView.addItemDecoration(decoration);
                    // Same guard as in the other modes, with a LinearSnapHelper so that a fling
                    // can cross several weeks.
                    if (this.recyclerView.getOnFlingListener() == null) new LinearSnapHelper().attachToRecyclerView(this.recyclerView);

                    this.recyclerView.addOnScrollListener(new CalendarScrollListener(this));

                    initWeekHeader();

                    // addView throws when the child already has a parent, so the list is detached
                    // from wherever it sits before it goes into the container.
                    if (this.recyclerView.getParent() != null)
                        ((ViewGroup) this.recyclerView.getParent()).removeView(this.recyclerView);

                    homeContainer.addView(this.recyclerView);

                    arrowView = new ImageView(this.getContext());
                    arrowView.setImageResource(R.drawable.ic_home_arrow_down);
                    arrowView.setScaleType(ImageView.ScaleType.CENTER);
                    arrowView.setBackgroundResource(R.drawable.bg_home_arrow);
                    arrowView.setOnClickListener(new CalendarToggleListener(this));

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The arrow overlays the list at its bottom end corner.
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    homeContainer.addView(arrowView, layoutParams);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    homeContainer.setLayoutParams(params2);
                }

                ViewGroup targetView = homeContainer;

                // Posted so that the sizing in CalendarLayoutRunnable runs after this layout pass.
                this.recyclerView.post(new CalendarLayoutRunnable(this));

                LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, weekHeight);
                param6.gravity = Gravity.CENTER_VERTICAL;
                this.addView(weekHeader, param6);

                this.addView(targetView);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a type-0 page holding seven consecutive days starting at c, each carrying its state
     * from getDayState. c is cloned and left unchanged; adding DAY_OF_YEAR carries across month
     * and year ends.
     */
    public final CalendarDay buildWeek(Realm helper, Calendar c) {
        CalendarDay r = new CalendarDay(this.getContext(), c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        r.type = 0;

        List<CalendarDay> days = new ArrayList<>();
        Calendar c1 = (Calendar) c.clone();
        for (int i = 0; i < 7; i++) {
            int state = getDayState(helper, c1);
            days.add(new CalendarDay(this.getContext(), c1.get(Calendar.YEAR),
                    c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), state));
            c1.add(Calendar.DAY_OF_YEAR, 1);
        }

        r.dayList = days;

        return r;
    }

    public CalendarView(Context context) {
        super(context);
        this.init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public CalendarView setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (this.adapter != null) this.adapter.itemClickListener = this.onItemClickListener;
        return this;
    }

    /**
     * With a non-empty lastDays, the same list is returned with every day's state re-queried, and
     * no weeks are added or moved. Otherwise 20 weeks are built newest first. For index 0 the list
     * runs from two weeks ahead back to 17 weeks before the current week; a higher index continues
     * further back with no gap.
     */
    public final List<CalendarDay> buildPageList(Realm helper, List<CalendarDay> lastDays, int index) {
        final List<CalendarDay> r;
        boolean updateSchedules = false;
        if (lastDays != null && lastDays.size() > 0) {
            r = lastDays;
            updateSchedules = true;
        } else {
            r = new ArrayList<>();
        }
        if (updateSchedules) {
            Calendar c1 = Calendar.getInstance();
            DateUtils.clearTimeOfDay(c1);
            for (CalendarDay day : r) {
                for (CalendarDay item : day.dayList) {
                    c1.set(item.year, item.month, item.day);
                    item.state = getDayState(helper, c1);
                }
            }
        } else {
            Calendar c = Calendar.getInstance();
            DateUtils.clearTimeOfDay(c);
            // Setting DAY_OF_WEEK moves within the calendar's own week, which the locale may start
            // on Monday; the step back below counts on a week that starts on Sunday.
            c.setFirstDayOfWeek(Calendar.SUNDAY);

            // This finds the latest firstDayOfWeek on or before today. If today is Wednesday (4)
            // and the week starts Monday (2), setting the day moves back two days. If today is
            // Sunday (1), 2 > 1, so it steps back a week first and lands six days earlier.
            if (this.firstDayOfWeek > c.get(Calendar.DAY_OF_WEEK)) {
                c.add(Calendar.WEEK_OF_YEAR, -1);
            }

            c.set(Calendar.DAY_OF_WEEK, this.firstDayOfWeek);

            int count = 0;
            // Index 1 starts at 2 − 20 = 18 weeks back, just before index 0's oldest week (17
            // back); index 2 starts at 38 back, just before index 1's oldest week (37 back).
            if (index != 0) c.add(Calendar.WEEK_OF_YEAR, 2 + 20 * index * -1);
            // Starts two weeks ahead and builds the next two weeks, leaving c on the current week
            // with count at 2.
            if (index == 0) {
                c.add(Calendar.WEEK_OF_YEAR, 2);
                for (int i = 2; i > 0; i--) {
                    CalendarDay week = this.buildWeek(helper, c);
                    r.add(week);
                    c.add(Calendar.WEEK_OF_YEAR, -1);
                    count++;
                }
            }
            // 20 weeks in total, including the ones added above
            for (; count < 20; count++) {
                CalendarDay week = this.buildWeek(helper, c);
                r.add(week);
                c.add(Calendar.WEEK_OF_YEAR, -1);
            }
        }

        return r;
    }

    /**
     * Runs every query on the calling thread and closes the Realm before touching the views.
     * adapter.days is set before setUpViewsByMode because the month and year headers read their
     * labels from it.
     */
    public void load(Calendar calendar, String scheduleId, int mode) {
        Realm helper = Realm.getDefaultInstance();
        this.loadSchedule(helper, calendar, scheduleId, mode);
        helper.close();

        // Year mode replaces pages with a new list, so the adapter has to take pages again on
        // every load.
        adapter.days = pages;
        if (!initialized) {
            initialized = true;
            setUpViewsByMode(mode);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The Realm work runs in an async transaction on a background thread with its own Realm
     * instance; the success and error callbacks then close the Realm opened here, and success
     * finishes the same way load does.
     */
    public void loadAsync(Calendar calendar, String scheduleId, int mode) {
        Realm helper = Realm.getDefaultInstance();
        // The background load fills its own list, so the list the adapter reads is left alone.
        if (this.pages != null) this.pages = new ArrayList<>(this.pages);
        // helper1 is the background thread's Realm, and loadSchedule must use it rather than
        // helper.
        helper.executeTransactionAsync(helper1 -> {
            this.loadSchedule(helper1, calendar, scheduleId, mode);
        }, () -> {
            // A year reload builds new pages, so the adapter takes them on every load.
            adapter.days = pages;
            if (!initialized) {
                initialized = true;
                setUpViewsByMode(mode);
            }
            adapter.notifyDataSetChanged();
            helper.close();
        }, error -> {
            helper.close();
        });
    }

    /**
     * Builds a type-1 page of exactly 42 days (six weeks) for monthIndex of yearIndex. The grid
     * holds the trailing days of the previous month, then the whole month, then the leading days
     * of the next month. Each day's state comes from that schedule's record on that date.
     */
    public final CalendarDay buildMonthPage(Realm helper, String scheduleId, int yearIndex, int monthIndex) {
        CalendarDay calendarDay = new CalendarDay();
        calendarDay.type = 1;
        calendarDay.label = getMonthLabel(this.getContext(), monthIndex, false);

        List<CalendarDay> dayList = new ArrayList<>();

        // Add days from last month
        GregorianCalendar calendar = new GregorianCalendar(yearIndex, monthIndex, 1);

        // Number of cells before day 1, from 0 to 6. If day 1 is a Wednesday (4) and weeks start
        // Monday (2), it is 2. If day 1 is a Sunday (1), 1 − 2 = −1 becomes 6.
        int weekdayOfFirstDay = (calendar.get(Calendar.DAY_OF_WEEK) - this.firstDayOfWeek);
        if (weekdayOfFirstDay < 0) weekdayOfFirstDay += 7;

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (weekdayOfFirstDay > 0) {
            Calendar c2 = (Calendar) calendar.clone();
            c2.add(Calendar.DAY_OF_YEAR, -1);
            // Stepping back one day from the 1st reaches the last day of the previous month, so
            // this gives its length, and year1 and month1 follow across January into December of
            // the year before.
            int max1 = c2.getActualMaximum(Calendar.DAY_OF_MONTH);

            int year1 = c2.get(Calendar.YEAR);
            int month1 = c2.get(Calendar.MONTH);

            // With 2 leading cells and a 30-day previous month, i = 2 then 1 gives days 29 and 30.
            for (int i = weekdayOfFirstDay; i > 0; i--) {
                CalendarDay cd = new CalendarDay(this.getContext(),
                        year1, month1, max1 - i + 1, RealmRecord.getModelByScheduleIdAndDate(helper, scheduleId, year1, month1, max1 - i + 1));
                dayList.add(cd);
            }
        }

        // Add days in this month
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < max; i++) {
            CalendarDay cd = new CalendarDay(this.getContext(),
                    year, month, i + 1, RealmRecord.getModelByScheduleIdAndDate(helper, scheduleId, year, month, i + 1));
            dayList.add(cd);
        }

        // Fill the six-week grid with days from next month
        if (dayList.size() < (7 * 6)) {
            int count = dayList.size();

            Calendar c2 = (Calendar) calendar.clone();
            c2.add(Calendar.MONTH, 1);
            int year1 = c2.get(Calendar.YEAR);
            int month1 = c2.get(Calendar.MONTH);

            int dayIndex = 1;
            while (count++ < (7 * 6)) {
                CalendarDay cd = new CalendarDay(this.getContext(),
                        year1, month1, dayIndex, RealmRecord.getModelByScheduleIdAndDate(helper, scheduleId, year1, month1, dayIndex));
                dayList.add(cd);
                dayIndex++;
            }
        }

        calendarDay.dayList = dayList;

        return calendarDay;
    }

    /**
     * Fills pages for the given mode using helper, which has to be open on the current thread.
     * calendar sets year and month, and only month mode uses them to pick pages; week pages always
     * start from today's week.
     */
    public void loadSchedule(Realm helper, Calendar calendar, String scheduleId, int mode) {

        int curWeekDay = AppPreferences.getFirstDayOfWeek(this.getContext());
        // When the preference changed since init, init rereads firstDayOfWeek while keeping the
        // list and adapter. Pages are dropped so they get rebuilt with the new week start, and
        // initialized is cleared so the next load rebuilds the views.
        if (this.firstDayOfWeek != curWeekDay) {
            this.init();
            this.pages = new ArrayList<>();
            this.initialized = false;
            this.initWeekHeader();
        }

        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        this.mode = mode;
        if (this.pages == null) this.pages = new ArrayList<>();

        switch (mode) {
            case 2:
                List<CalendarDay> pages = new ArrayList<>();
                // 41 pages, one per year from 20 before to 20 after the current year, inclusive.
                int start = Calendar.getInstance().get(Calendar.YEAR) - 20;
                int end = Calendar.getInstance().get(Calendar.YEAR) + 20;
                for (int i = start; i <= end; i++) {
                    CalendarDay cd = new CalendarDay();
                    long cnt = RealmRecord.getAllModelNumByScheduleIdInYear(helper, scheduleId, i);
                    // A year with no records for this schedule becomes type 3, which the adapter
                    // shows as a no-data row and does not chart.
                    cd.type = cnt == 0 ? 3 : 2;
                    cd.year = i;
                    cd.label = String.valueOf(i);
                    cd.scheduleId = scheduleId;
                    pages.add(cd);
                }
                this.pages = pages;
                this.adapter.loadListener = new YearLoadCallback(this);
                break;
            case 1:
                GregorianCalendar calendar2 = new GregorianCalendar(this.year, this.month, 1);
                // The load listener is set only when no pages exist yet, which in practice means
                // the first month-mode load.
                if (this.pages == null || this.pages.size() == 0) {
                    this.adapter.loadListener = new MonthLoadCallback(this, scheduleId);
                }
                // This clears the list object in place; loadAsync copies pages first so that the
                // list the adapter is still showing stays untouched.
                this.pages.clear();
                // Five pages: the loaded month, then the four before it. Loading March gives
                // March, February, January, then December and November of the year before;
                // starting on day 1 keeps the month steps from rolling over.
                for (int i = 0; i < 5; i++) {
                    if (i == 0) {
                        calendar2.add(Calendar.MONTH, 0);
                    } else {
                        calendar2.add(Calendar.MONTH, -1);
                    }
                    CalendarDay firstPage = buildMonthPage(helper, scheduleId, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH));
                    this.pages.add(firstPage);
                }
                break;
            case 0:
                // Week mode also sets its listener only on the first load, when no pages exist
                // yet.
                if (this.pages == null || this.pages.size() == 0) this.adapter.loadListener = new CalendarPageListener(this);
                // Passing the current pages means a reload only refreshes day states and keeps the
                // same 20 weeks.
                this.pages = buildPageList(helper, this.pages, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Gives a day state for bindDay: 0 when the date has no finished records, 3 when it has some
     * but RealmSchedule reports undone items, otherwise 1. It never returns 2, which comes only
     * from the record-based CalendarDay constructor.
     */
    public final int getDayState(Realm helper, Calendar c1) {
        long cnt = RealmRecord.getFinishedModelNumByDate(helper, c1.get(Calendar.YEAR),
                c1.get(Calendar.MONTH), c1.get(Calendar.DATE));
        if (cnt == 0) return 0;

        // If there is unfinished scheduleRecord, set the day to part-done
        long unDoneCount = RealmSchedule.getUndoneModelNum(CalendarView.this.getContext(), helper, c1);
        if (unDoneCount != 0) return 3;

        return 1;
    }

    /**
     * Runs from every constructor and again when the week-start preference changes. The list and
     * adapter are created only once, so a repeated call keeps them and their listeners and
     * refreshes only the orientation and firstDayOfWeek.
     */
    public void init() {
        this.setOrientation(LinearLayout.VERTICAL);

        this.firstDayOfWeek = AppPreferences.getFirstDayOfWeek(this.getContext());
        if (this.recyclerView == null) this.recyclerView = new RecyclerView(this.getContext());
        if (this.adapter == null) this.adapter = new CalendarAdapter(this.getContext(), this.recyclerView);
    }

    /**
     * Renders pages by CalendarDay.type: 0 is a seven-cell week row, 1 a six-by-seven month grid,
     * 2 a ScheduleYearView chart and 3 a no-data row. Day cells are bound by bindDay, which also
     * tracks the one cell marked as today.
     */
    public class CalendarAdapter extends RecyclerView.Adapter {
        /**
         * Width and height of one day cell in pixels; nothing in this class assigns it, so it must
         * be set before any week or month rows are created.
         */
        public int cellSize;
        public CalendarView calendarView = CalendarView.this;
        public Calendar today;
        public int todayYear;
        public int todayMonth;
        public Context context;
        public List<CalendarDay> days;
        public boolean loading;

        public int monthCount;
        public int weekCount;
        public OnLoadListener loadListener;
        public OnItemClickListener itemClickListener;
        public int todayDay;

        /**
         * Recomputes today for bindDay's coloring and today marking, so it needs calling when the
         * date changes; already-bound cells change only when they are bound again.
         */
        public void refreshToday() {
            this.today = Calendar.getInstance();
            this.todayYear = this.today.get(Calendar.YEAR);
            this.todayMonth = this.today.get(Calendar.MONTH);
            this.todayDay = this.today.get(Calendar.DAY_OF_MONTH);
        }

        class CalendarViewHolder extends RecyclerView.ViewHolder {

            CalendarViewHolder(View itemView) {
                super(itemView);
                ViewGroup container = itemView.findViewById(R.id.content);
            }
        }

        /**
         * init creates the adapter only once, so this scroll listener is added to the list only
         * once.
         */
        public CalendarAdapter(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.today = Calendar.getInstance();
            this.todayYear = this.today.get(Calendar.YEAR);
            this.todayMonth = this.today.get(Calendar.MONTH);
            this.todayDay = this.today.get(Calendar.DAY_OF_MONTH);

            if (recyclerView != null)
                recyclerView.addOnScrollListener(new AdapterScrollListener(this, CalendarView.this));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            switch (viewType) {
                case 0:
                    // one week row
                    LinearLayout layout = new LinearLayout(this.context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize);
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    layout.setLayoutParams(params);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(cellSize - ViewHelper.dp2px(2), cellSize - ViewHelper.dp2px(2));
                    params2.rightMargin = params2.leftMargin = ViewHelper.dp2px(1);
                    for (int i = 0; i < 7; i++) {
                        View child = LayoutInflater.from(this.context).inflate(R.layout.item_calendar_list, null, false);
                        child.setLayoutParams(params2);
                        layout.addView(child, params2);
                    }

                    itemView = layout;
                    break;
                case 1:
                    // month grid of six weeks
                    LinearLayout layout2 = new LinearLayout(this.context);
                    layout2.setOrientation(LinearLayout.VERTICAL);
                    layout2.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Month grids use the same cell size and margins, with each of the six rows
                    // cellSize tall.
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize);
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(cellSize - ViewHelper.dp2px(2), cellSize - ViewHelper.dp2px(2));
                    int padding = ViewHelper.dp2px(1);
                    params4.topMargin = padding;
                    params4.leftMargin = padding;
                    params4.rightMargin = padding;
                    params4.bottomMargin = padding;
                    // 6 rows × 7 cells = 42, matching the 42 days buildMonthPage produces.
                    for (int i = 0; i < 6; i++) {
                        LinearLayout layout3 = new LinearLayout(this.context);
                        layout3.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                        layout3.setOrientation(LinearLayout.HORIZONTAL);
                        for (int j = 0; j < 7; j++) {
                            View child = LayoutInflater.from(this.context).inflate(R.layout.item_calendar_list, null, false);
                            child.setLayoutParams(params4);
                            layout3.addView(child, params4);
                        }
                        layout2.addView(layout3, params3);
                    }
                    itemView = layout2;
                    break;
                case 2:
                    // year overview
                    itemView = new ScheduleYearView(this.context);
                    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                case 3:
                    // year without records
                    FrameLayout layout4 = new FrameLayout(this.context);
                    itemView = layout4;
                    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(80)));

                    TextView text = new TextView(context);
                    text.setText(R.string.schedule_no_data);
                    text.setTextColor(context.getResources().getColor(R.color.text_black));
                    text.setTextSize(15);
                    text.setGravity(Gravity.CENTER);
                    text.setPadding(0, ViewHelper.dp2px(26), 0, 0);
                    layout4.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                default:
                    itemView = new View(this.context);
            }

            CalendarViewHolder holder = new CalendarViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            CalendarViewHolder vh = (CalendarViewHolder) viewHolder;
            if (vh == null || this.days == null) return;

            CalendarDay cd = this.days.get(i);

            if (this.getItemViewType(i) == 1) {
                List<CalendarDay> calendarDays = cd.dayList;
                // Day j goes to row j / 7 and column j % 7; day 17 lands in row 2, column 3. The
                // 42 cap matches the grid's cell count.
                for (int j = 0; j < calendarDays.size() && j < 42; j++) {
                    CalendarDay cd2 = calendarDays.get(j);
                    int week = j / 7;
                    int day = j % 7;
                    ViewGroup itemView2 = (ViewGroup) ((ViewGroup) vh.itemView).getChildAt(week);
                    View view = itemView2.getChildAt(day);
                    bindDay(cd2, view, 1, i);
                }
            } else if (this.getItemViewType(i) == 0) {
                // buildWeek always gives seven days, one per cell.
                List<CalendarDay> dayList = cd.dayList;
                for (int j = 0; j < 7; j++) {
                    View itemView = ((ViewGroup) vh.itemView).getChildAt(j);
                    bindDay(dayList.get(j), itemView, 0, i);
                }
            } else if (this.getItemViewType(i) == 2) {
                ((ScheduleYearView) vh.itemView).loadAsync(cd.scheduleId, cd.year);
            }
        }

        @Override
        public int getItemCount() {
            return this.days != null ? this.days.size() : 0;
        }

        /**
         * Falls back to type 0 when there is no data or the entry is null.
         */
        @Override
        public int getItemViewType(int position) {
            if (this.days == null || this.days.get(position) == null) {
                return 0;
            }
            return this.days.get(position).type;
        }

        /**
         * Draws one day cell: text color from the date's position relative to today, a background
         * from day.state, the label, and a click listener that gets the cell's page index and
         * type.
         */
        public final void bindDay(CalendarDay day, View view, int type, int listIndex) {
            // Cells are recycled, so the selection from an earlier binding is cleared first.
            view.setSelected(false);
            TextView txtTitle = view.findViewById(R.id.text_title);

            final GregorianCalendar current = new GregorianCalendar(day.year, day.month, day.day);
            // A positive result picks the past color, zero the today color and a negative one the
            // future color.
            long dates = DateUtils.daysBetween(this.today, current);
            txtTitle.setTextColor(dates > 0 ? this.context.getResources().getColor(R.color.text_calendar_past) :
                    (dates == 0 ? this.context.getResources().getColor(R.color.text_calendar_today) :
                            this.context.getResources().getColor(R.color.text_calendar_future)));

            // Mark today's cell
            if (day.year == this.todayYear && day.month == this.todayMonth && day.day == this.todayDay) {
                // selectedView is shared by the whole adapter, so only one cell at a time shows as
                // selected; the previous one is cleared.
                if (selectedView != null && selectedView != view)
                    selectedView.setSelected(false);
                selectedView = view;
                selectedView.setSelected(true);

                if (type == 0) {
                    int weekDayIndex = new GregorianCalendar(day.year, day.month, day.day).get(Calendar.DAY_OF_WEEK);
                    // Turns Calendar's weekday into a 1-based header position. With weeks starting
                    // Monday (2), Wednesday (4) gives 4 + 6 = 10, then 3, which is header child 2,
                    // Wednesday; Sunday gives 1 + 6 = 7, the last child.
                    int targetWeek = weekDayIndex + (CalendarView.this.firstDayOfWeek != Calendar.SUNDAY ? 8 - CalendarView.this.firstDayOfWeek : 0);
                    if (targetWeek > 7) targetWeek -= 7;
                    if (CalendarView.this.weekHeader != null && CalendarView.this.weekHeader.getChildAt(targetWeek - 1) != null) {
                        TextView textView = (TextView) CalendarView.this.weekHeader.getChildAt(targetWeek - 1);
                        textView.setTextColor(this.context.getResources().getColor(R.color.text_blue));
                    }
                }
            }

            // Set background color by scheduleRecord status
            switch (day.state) {
                // States 1 and 2 also override the earlier text color with white, while 0 and 3
                // keep it.
                case 0:
                    txtTitle.setBackgroundColor(this.context.getResources().getColor(R.color.bg_calendar_normal));
                    break;
                case 1:
                    // A done day that is today gets its own background.
                    if (dates == 0) {
                        txtTitle.setBackgroundColor(this.context.getResources().getColor(R.color.bg_calendar_done_today));
                    } else {
                        txtTitle.setBackgroundColor(this.context.getResources().getColor(R.color.bg_calendar_done));
                    }
                    txtTitle.setTextColor(this.context.getResources().getColor(R.color.text_white));
                    break;
                case 2:
                    txtTitle.setBackgroundColor(this.context.getResources().getColor(R.color.bg_calendar_un_done));
                    txtTitle.setTextColor(this.context.getResources().getColor(R.color.text_white));
                    break;
                case 3:
                    txtTitle.setBackgroundResource(R.drawable.bg_calendar_part_done);
                    break;
            }
            txtTitle.setText(day.label);
            boolean twoLines = day.label != null && day.label.contains("\n");
            // Month labels on day 1 hold a line break, so they use 14 instead of 18.
            txtTitle.setTextSize(twoLines ? 14 : 18);

            Calendar calendar = Calendar.getInstance();
            // A new listener and Calendar are created on every bind.
            view.setOnClickListener(new CalendarDayClickListener(this, day, calendar, view, type, listIndex));
        }

        /**
         * The cell marked as today, held across binds so that marking another cell clears it.
         */
        public View selectedView;
    }

    /**
     * Replaces weekHeader with a single row of seven weekday labels in the same order as the month
     * header. Its children are those TextViews directly, which bindDay relies on when coloring
     * today's weekday.
     */
    public final void initWeekHeader() {
        final LayoutInflater inflater = LayoutInflater.from(this.getContext());

        weekHeader = new LinearLayout(this.getContext());
        weekHeader.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on each label gives the seven labels equal widths across the row.
        params.weight = 1;
        params.topMargin = ViewHelper.dp2px(6);
        params.bottomMargin = ViewHelper.dp2px(6);

        String[] weekdays = DateUtils.getShortWeekdays2();
        for (int i = 0; i < 7; i++) {
            TextView v = (TextView) inflater.inflate(R.layout.include_calendar_week_text, null);
            v.setText(weekdays[this.firstDayOfWeek + i > 7 ? this.firstDayOfWeek + i - 7 : this.firstDayOfWeek + i]);
            weekHeader.addView(v, params);
        }
    }

    public void refreshToday() {
        if (this.adapter != null) this.adapter.refreshToday();
    }

    /**
     * Rebuilds the children for the current mode without reloading, so month and year modes need
     * adapter.days to be filled already.
     */
    public void refreshViews() {
        this.setUpViewsByMode(this.mode);
    }

    /**
     * Item 0 is the first page built: the newest week in week mode, the loaded month in month
     * mode, and the earliest year in year mode.
     */
    public void scrollToTop() {
        if (this.recyclerView != null) this.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Used both as a page (type plus dayList, or a year number in year mode) and as a single day
     * cell (year, 0-based month, day, state, label).
     */
    public static class CalendarDay {
        public String label;
        public int year, month, day;
        public int state;
        public int type;
        public List<CalendarDay> dayList;
        public String scheduleId;

        /**
         * @param state 0: no record, 1: done, 2: undone, 3: partly done
         */
        public CalendarDay(Context context, int year, int month, int day, int state) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.state = state;
            // Day 1 shows the month name split over two lines, and any other day shows its number.
            this.label = day == 1 ? getMonthLabel(context, month, true) : String.valueOf(day);
        }

        /**
         * Leaves state at 0, the no-record state, and type at 0.
         */
        public CalendarDay(Context context, int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.label = day == 1 ? getMonthLabel(context, month, true) : String.valueOf(day);
        }

        /**
         * Without a record the day keeps state 0; with one it takes the record's schedule id, and
         * state 2 when unfinished or 1 otherwise.
         */
        public CalendarDay(Context context, int year, int month, int day, RealmRecord modelByScheduleIdAndDate) {
            this(context, year, month, day);
            if (modelByScheduleIdAndDate != null) {
                this.scheduleId = modelByScheduleIdAndDate.getScheduleId();
                this.state = modelByScheduleIdAndDate.isUnfinished() ? 2 : 1;
            }
        }

        /**
         * Used for pages; the caller sets type, label and the rest.
         */
        public CalendarDay() {

        }
    }

    /**
     * The adapter holds one of these; each mode installs its own implementation in loadSchedule.
     */
    public static interface OnLoadListener {
        public void onLoadStart(int i);
        public void onLoadEnd(int i);
    }

    public static interface OnItemClickListener {
        public void onDateSelected(int year, int month, int day);
    }

    public View getHomePageListView() {
        return this.homePageListView;
    }

    public CalendarView setHomePageListView(View listView) {
        this.homePageListView = listView;
        listView.getMeasuredHeight();
        return this;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getNormalHomeHeight() {
        return this.normalHomeHeight;
    }

    public int getSmallHomeHeight() {
        return this.smallHomeHeight;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public int getMode() {
        return this.mode;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    /**
     * Moves the list with the container height during a drag or animation. It needs arrowView,
     * which only week mode creates.
     */
    public void setCurrentHeight(int height) {
        if (this.weekHeader == null || this.recyclerView == null) return;

        float alpha;

        // −1 resets the list position and hides the arrow.
        if (height == -1) {
            recyclerView.setTranslationY(0);
            arrowView.setVisibility(INVISIBLE);
            return;
        }

        int newTop = height - weekHeader.getHeight();
        arrowView.setVisibility(VISIBLE);
        // Alpha is 0 at minHomeHeight and 1 at normalHomeHeight; with min 100, normal 300 and
        // newTop 200 it is 0.5.
        alpha = (newTop - minHomeHeight) / ((float) normalHomeHeight - minHomeHeight);
        arrowView.setAlpha(alpha);
        int scheduleCount = 5;
        // Integer math: newTop 200 and minHomeHeight 100 give (200 − 500) / 2 = −150.
        recyclerView.setTranslationY((newTop - minHomeHeight * scheduleCount) / 2);
    }

    /**
     * Animates the home height between normalHomeHeight and the parent's height, both minus the
     * header. The values are read once, when the animator is first made, and require a ViewGroup
     * parent and a built weekHeader.
     */
    public void setPageOpen(boolean open) {
        if (pageAnimator == null) {
            // ValueAnimator.ofInt reached through ObjectAnimator, so it animates a plain value
            // with no target object and feeds CalendarHeightAnimatorListener.
            pageAnimator = ObjectAnimator.ofInt(
                    normalHomeHeight - this.weekHeader.getMeasuredHeight(),
                    (((ViewGroup) this.getParent()).getMeasuredHeight() - this.weekHeader.getMeasuredHeight()));
            pageAnimator.addUpdateListener(new CalendarHeightAnimatorListener(this));

            pageAnimator.addListener(new CalendarArrowAnimatorListener(this));
        }
        // false plays forward toward the parent-height end; true plays in reverse toward the
        // normal-height end.
        if (!open) {
            pageAnimator.start();
        } else {
            pageAnimator.reverse();
        }
    }

    /**
     * Switches the week list between vertical (expanded) and horizontal (shrunk). The guard makes
     * repeated calls in the same direction do nothing.
     */
    public void setHomeShrink(boolean small) {
        LinearLayoutManager manager;
        if (small) {
            if (this.homeShrunk) return;
            this.homeShrunk = true;

            recyclerView.addOnLayoutChangeListener(new HomeShrinkLayoutListener(this));

            manager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            if (manager == null) return;
            int position = manager.findFirstVisibleItemPosition();
            // Shrinking scrolls two weeks on from the first visible one and expanding scrolls two
            // back, so a first visible position of 5 goes to 7 and then back to 5.
            manager.scrollToPosition(position + 2);
            manager.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            if (!this.homeShrunk) return;
            this.homeShrunk = false;

            manager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            if (manager == null) return;
            int position = manager.findFirstVisibleItemPosition();
            manager.scrollToPosition(position - 2);
            manager.setOrientation(RecyclerView.VERTICAL);
        }

        this.recyclerView.setLayoutManager(manager);
    }

    /**
     * Paints a schedule's year as one row per month: a month label followed by one square per day,
     * colored empty, unfinished or done. setSchedule fills monthColors, onMeasure sizes rows from
     * them, and onDraw paints them.
     */
    public static class ScheduleYearView extends View {
        public static final int colorEmpty = Color.argb(0xff, 0xe3, 0xe3, 0xe3);
        public static final int colorUnfinished = Color.argb(0xff, 0xa0, 0x9e, 0x9e);
        public static final int colorDone = Color.argb(0xff, 0x4b, 0xc0, 0x5f);

        static {
            Color.argb(0xff, 0x47, 0x91, 0xd6);
        }

        public int cellWidth;
        public int cellHeight;
        public int cellGap;
        public int labelTopPadding;
        public int labelWidth;
        public int labelHeight;
        /**
         * Keyed by 0-based month; each list has one color per day of that month.
         */
        public SparseArray<List<Integer>> monthColors;
        public int year;
        public String scheduleId;
        public Paint textPaint;
        public Paint fillPaint;

        public ScheduleYearView(Context context) {
            super(context);
            initPaints();
        }

        /**
         * A null scheduleId changes nothing. The current year shows January up to the current
         * month, and any other year shows all twelve; queries run on the calling thread on a Realm
         * closed in finally.
         */
        public ScheduleYearView setSchedule(String scheduleId, int year, boolean hideEmptyMonth) {
            if (scheduleId == null) return this;

            this.scheduleId = scheduleId;
            this.year = year;

            Realm helper = Realm.getDefaultInstance();

            try {
                Calendar currentCalendar = Calendar.getInstance();
                int targetMonth;
                targetMonth = currentCalendar.get(Calendar.MONTH);
                // For any other year, past or future, all twelve months are filled.
                if (this.year != currentCalendar.get(Calendar.YEAR)) {
                    currentCalendar.set(Calendar.YEAR, this.year);
                    targetMonth = 11;
                }
                // From the 29th on, setting a shorter month would roll into the next one.
                currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                this.monthColors = new SparseArray<>();
                for (int i = 0; i < targetMonth + 1; i++) {
                    currentCalendar.set(Calendar.MONTH, i);

                    // Skipped months leave gaps in the keys, so onDraw draws rows by position:
                    // with months 0 and 3 kept, month 3 goes in row 1.
                    if (hideEmptyMonth) {
                        long cnt = RealmRecord.getAllModelNumByScheduleIdInMonth(helper, this.scheduleId, this.year, i);
                        if (cnt == 0) continue;
                    }

                    List<Integer> colors = new ArrayList<>();
                    int maxDateOfMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    for (int j = 1; j < maxDateOfMonth + 1; j++) {
                        RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(helper, this.scheduleId, this.year, i, j);
                        // A missing record gives the empty color; otherwise the color depends on
                        // whether the record is unfinished.
                        colors.add(record == null ? colorEmpty : (record.isUnfinished() ? colorUnfinished : colorDone));
                    }
                    this.monthColors.put(i, colors);
                }
            } finally {
                helper.close();
            }

            return this;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Nothing is drawn until setSchedule has run.
            if (this.monthColors == null) return;

            for (int i = 0; i < this.monthColors.size(); i++) {
                int month = this.monthColors.keyAt(i);
                List<Integer> colors = this.monthColors.get(month);
                if (colors == null) return;

                // month + 1 is added before the string is appended, so month 0 gives "1月".
                String label = AppUtils.isLocaleIncomplete(this.getContext()) ? month + 1 + "月" : CalendarView.getMonthName(this.getContext(), month);
                // The baseline sits (cellHeight − labelHeight) / 2 above the row bottom, which
                // centers the label's height in the row.
                canvas.drawText(label,
                        this.getPaddingLeft(), this.cellHeight * (i + 1) - (this.cellHeight - this.labelHeight) / 2, textPaint);

                for (int j = 0; j < colors.size(); j++) {
                    int color = colors.get(j);
                    fillPaint.setColor(color);
                    // Each square spans one cellWidth minus a gap on both sides, shifted right
                    // past the label column. Its height is cellHeight − 2 × labelTopPadding − 2 ×
                    // cellGap, which equals cellWidth − 2 × cellGap, so the cells are square.
                    canvas.drawRect(this.getPaddingLeft() + this.cellWidth * j + this.cellGap + this.labelWidth,
                            this.cellHeight * i + this.labelTopPadding + this.cellGap,
                            this.getPaddingLeft() + this.cellWidth * (j + 1) - this.cellGap + this.labelWidth,
                            this.cellHeight * (i + 1) - this.labelTopPadding - this.cellGap, fillPaint);
                }
            }

        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 31 columns fit the longest month; a 700px width with a 60px label column and no
            // padding gives 640 / 31 = 20px cells.
            this.cellWidth = (this.getMeasuredWidth() - this.labelWidth - this.getPaddingLeft() - this.getPaddingRight()) / 31;
            this.cellGap = ViewHelper.dp2px(1);
            // Rows are the cell width plus padding above and below.
            this.cellHeight = this.cellWidth + this.labelTopPadding * 2;

            ViewGroup.LayoutParams params = this.getLayoutParams();
            // With no months loaded the height is 0, so the view takes no space.
            int monthSize = this.monthColors != null && this.monthColors.size() > 0 ? this.monthColors.size() : 0;
            params.height = this.cellHeight * monthSize;
            this.setLayoutParams(params);
            this.setMeasuredDimension(this.getMeasuredWidth(), params.height);
        }

        /**
         * Sets the text and fill paints and measures the label area; labelWidth becomes the
         * measured label plus 12dp of spacing.
         */
        public void initPaints() {
            Calendar calendar = Calendar.getInstance();
            this.year = calendar.get(Calendar.YEAR);
            calendar.get(Calendar.MONTH);

            this.labelTopPadding = ViewHelper.dp2px(6);
            Rect text1 = new Rect();
            float size = 12;
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(ViewHelper.sp2px(size));
            textPaint.setColor(getContext().getResources().getColor(R.color.text_black));
            // End index 2 measures only the first two characters of the sample, the digits.
            textPaint.getTextBounds("12\u6708", 0, 2, text1);
            this.labelHeight = text1.height();
            this.labelWidth = text1.width();
            this.labelWidth = ViewHelper.dp2px(12) + this.labelWidth;
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * Queues a ScheduleLoadTask on the shared pool from CSThreadpoolExecutorHelper instead of
         * querying during the adapter's bind.
         */
        public void loadAsync(String scheduleId, int year1) {
            CSThreadpoolExecutorHelper.getInstance().execute(new ScheduleLoadTask(this, scheduleId, year1));
        }

        public String getScheduleId() {
            return this.scheduleId;
        }
    }
}
