/*
 * Mutable display model that carries the fields for many kinds of rows in a single class. viewType
 * tells the kinds apart, and each row reads only the fields it needs. childModels nests models of
 * the same type, so a row can hold a tree of sub-rows. Every setter returns this for chaining, but
 * since all fields are public they can also be written directly, and nothing here checks that the
 * fields fit the chosen viewType.
 */
package com.calvotro.ibetter.models;

import android.text.SpannableString;

import java.util.List;

public class DataDisplayModel {
    /**
     * List of icon name strings, which stays null until set.
     */
    public List<String> achievementIcons;
    /**
     * No constants are declared here, so a model built with the no-arg constructor has viewType 0.
     */
    public int viewType;
    /**
     * The three day counts default to 0 and are never derived from one another in this class.
     */
    public int thisMonthDayNum;
    public int continuousDayNum;
    public int totalDayNum;
    public String achievementToken;
    /**
     * achievementNum, achievementValue and goalNum are independent ints that default to 0, and no
     * relation between them is enforced.
     */
    public int achievementNum;
    public int achievementValue;
    public int goalNum;
    public String title;
    public String subTitle;
    public String goalTitle;
    public String token;
    public String iconName;
    public int functionType;
    /**
     * These boolean flags all default to false. Their getters keep the "is" prefix, while their
     * setters drop it, as in isDisabled() paired with setDisabled().
     */
    public boolean isDisabled;
    public boolean isWeekend;
    public boolean isOpenRemind;
    public boolean isUnFinished;
    public boolean isChecked;
    /**
     * recordId and scheduleId are kept as strings and are not checked against any stored record.
     */
    public String recordId;
    public String scheduleId;
    public String summary;
    public String tip;
    public String hint;
    /**
     * Sub-rows of the same type, which allows a nested model to carry its own children.
     */
    public List<DataDisplayModel> childModels;
    public int moodType;
    /**
     * A raw long with no conversion applied in this class.
     */
    public long createAt;
    public String iconUrl;
    /**
     * Pre-styled Android text that sits beside the plain title and summary strings. Nothing here
     * keeps the two in step.
     */
    public SpannableString spannableString;

    /**
     * Leaves every field at its Java default: 0, false or null.
     */
    public DataDisplayModel() {
    }

    /**
     * Sets only viewType; callers fill in the rest through the chained setters.
     */
    public DataDisplayModel(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public DataDisplayModel setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public String getAchievementToken() {
        return achievementToken;
    }

    public DataDisplayModel setAchievementToken(String achievementToken) {
        this.achievementToken = achievementToken;
        return this;
    }

    public int getThisMonthDayNum() {
        return thisMonthDayNum;
    }

    public DataDisplayModel setThisMonthDayNum(int thisMonthDayNum) {
        this.thisMonthDayNum = thisMonthDayNum;
        return this;
    }

    public int getContinuousDayNum() {
        return continuousDayNum;
    }

    public DataDisplayModel setContinuousDayNum(int continuousDayNum) {
        this.continuousDayNum = continuousDayNum;
        return this;
    }

    public int getTotalDayNum() {
        return totalDayNum;
    }

    public DataDisplayModel setTotalDayNum(int totalDayNum) {
        this.totalDayNum = totalDayNum;
        return this;
    }

    public int getAchievementNum() {
        return achievementNum;
    }

    public DataDisplayModel setAchievementNum(int achievementNum) {
        this.achievementNum = achievementNum;
        return this;
    }

    public int getGoalNum() {
        return goalNum;
    }

    public DataDisplayModel setGoalNum(int goalNum) {
        this.goalNum = goalNum;
        return this;
    }

    public int getAchievementValue() {
        return achievementValue;
    }

    public DataDisplayModel setAchievementValue(int achievementValue) {
        this.achievementValue = achievementValue;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DataDisplayModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public DataDisplayModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public DataDisplayModel setGoalTitle(String goalTitle) {
        this.goalTitle = goalTitle;
        return this;
    }

    public String getToken() {
        return token;
    }

    public DataDisplayModel setToken(String token) {
        this.token = token;
        return this;
    }

    public String getIconName() {
        return iconName;
    }

    public DataDisplayModel setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public int getFunctionType() {
        return functionType;
    }

    public DataDisplayModel setFunctionType(int functionType) {
        this.functionType = functionType;
        return this;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public DataDisplayModel setDisabled(boolean disabled) {
        this.isDisabled = disabled;
        return this;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    public DataDisplayModel setWeekend(boolean weekend) {
        this.isWeekend = weekend;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public DataDisplayModel setChecked(boolean checked) {
        this.isChecked = checked;
        return this;
    }

    public String getRecordId() {
        return recordId;
    }

    public DataDisplayModel setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public List<String> getAchievementIcons() {
        return achievementIcons;
    }

    public DataDisplayModel setAchievementIcons(List<String> achievementIcons) {
        this.achievementIcons = achievementIcons;
        return this;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public DataDisplayModel setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public DataDisplayModel setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public boolean isOpenRemind() {
        return isOpenRemind;
    }

    public DataDisplayModel setOpenRemind(boolean openRemind) {
        this.isOpenRemind = openRemind;
        return this;
    }

    public boolean isUnFinished() {
        return isUnFinished;
    }

    public DataDisplayModel setUnFinished(boolean unFinished) {
        this.isUnFinished = unFinished;
        return this;
    }

    public String getTip() {
        return tip;
    }

    public DataDisplayModel setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public List<DataDisplayModel> getChildModels() {
        return childModels;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list also change this
     * model's children.
     */
    public DataDisplayModel setChildModels(List<DataDisplayModel> childModels) {
        this.childModels = childModels;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public DataDisplayModel setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public int getMoodType() {
        return moodType;
    }

    /**
     * The parameter uses snake_case while the field uses camelCase; the value is copied unchanged.
     */
    public DataDisplayModel setMoodType(int mood_type) {
        this.moodType = mood_type;
        return this;
    }

    public long getCreateAt() {
        return createAt;
    }

    public DataDisplayModel setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public DataDisplayModel setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public DataDisplayModel setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
        return this;
    }
}
