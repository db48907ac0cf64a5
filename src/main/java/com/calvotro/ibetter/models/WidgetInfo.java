/*
 * Holds one home-screen widget's settings and maps a background colour choice to its drawable,
 * setting icon and text colour. The instance fields hold the widget id, layout style, type,
 * background colour, alpha and linked schedule id, each with a setter that returns this for
 * chaining. The static helpers expect a BG_COLOR_ value, not a TYPE_ value, despite their
 * parameter name, and any value other than 0 or 1 gets the white-card variants.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.kndfdxg.dfdgjg.R;

public class WidgetInfo {

    public static final int STYLE_LIST = 0;                     //列表式 区别于 格子式
    public static final int STYLE_GRID_BIG = 1;                 //格子大式
    public static final int STYLE_GRID_SMALL = 2;               //格子小式

    /**
     * Values for the type field; they overlap numerically with the STYLE_ constants, so style and
     * type must not be swapped.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_LIST = 1;

    public static final int BG_COLOR_WHITE = 1;                 //白卡片
    public static final int BG_COLOR_BLACK = 0;                 //黑卡片

    public int widgetId;
    public int style;                                          //列表式 区别于 格子式
    public int type;
    /**
     * Starts as a white card; this is the value the static helpers take.
     */
    public int backgroundColor = BG_COLOR_WHITE;               //0 black 1 white
    public int backgroundAlpha = 80;

    public String scheduleId;

    public WidgetInfo() {
    }

    /**
     * Starts from the white drawable, so an unknown value such as 2 still yields a background.
     */
    public static int getBackgroundResByType(int type) {
        int bg = R.drawable.widget_bg_white;
        switch (type) {
            case BG_COLOR_WHITE:
                bg = R.drawable.widget_bg_white;
                break;
            case BG_COLOR_BLACK:
                bg = R.drawable.widget_bg_black;
                break;
        }
        return bg;
    }

    /**
     * Black cards get the ic_widget_setting_white drawable; every other value gets
     * ic_widget_setting.
     */
    public static int getSettingIconResByType(int type) {
        int bg = R.drawable.ic_widget_setting;
        switch (type) {
            case BG_COLOR_WHITE:
                bg = R.drawable.ic_widget_setting;
                break;
            case BG_COLOR_BLACK:
                bg = R.drawable.ic_widget_setting_white;
                break;
        }
        return bg;
    }

    /**
     * Resolves the colour resource to an ARGB int through the given context, so it needs a live
     * Context; white cards get text_grey_black_trans and black cards text_grey_white_trans.
     */
    public static int getTextColorByType(Context mContext, int type) {
        int resId = R.color.text_grey_black_trans;
        switch (type) {
            case BG_COLOR_WHITE:
                resId = R.color.text_grey_black_trans;
                break;
            case BG_COLOR_BLACK:
                resId = R.color.text_grey_white_trans;
                break;
        }
        return mContext.getResources().getColor(resId);
    }

    public int getWidgetId() {
        return widgetId;
    }

    public WidgetInfo setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public WidgetInfo setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getType() {
        return type;
    }

    public WidgetInfo setType(int type) {
        this.type = type;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public WidgetInfo setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public WidgetInfo setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
        return this;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public WidgetInfo setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }
}
