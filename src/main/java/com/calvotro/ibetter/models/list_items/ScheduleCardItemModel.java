/*
 * Holds the data for one schedule card in an ItemListAdapter list and supplies the view holder
 * that draws it. Callers fill it through setters that each return the same instance, so values
 * chain, as in new ScheduleCardItemModel().setSchedule(s).setGoalTitle(t). getLayoutId ties the
 * model to the item_list_card layout, and ScheduleCardViewHolder.bindTo draws only the schedule's
 * name and quote plus the goal title; the other fields are stored and handed back by getters but
 * not shown by this holder.
 */
package com.calvotro.ibetter.models.list_items;

import android.view.View;

import com.calvotro.ibetter.ItemListAdapter;
import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;

public class ScheduleCardItemModel extends ItemListAdapter.ListItem {

    /**
     * Every field is public and also reachable through a setter and a getter below, so direct
     * writes and setter calls change the same value.
     */
    public String scheduleId;
    public RealmSchedule mSchedule;
    public String recordId;
    public String token;
    public int moodType;
    public boolean isDisabled;
    public boolean isOpenRemind;
    public int continuousDayNum;
    public int totalDayNum;
    public int thisMonthDayNum;
    public String goalTitle;
    public int goalNum;
    public long createAt;
    public String achievementToken;
    public boolean isWeekend;
    public boolean isUnFinished;

    /**
     * Each setter assigns its one field without checking the argument and returns this, which is
     * what allows a whole card to be built in a single chained expression.
     */
    public ScheduleCardItemModel setWeekend(boolean weekend) {
        isWeekend = weekend;
        return this;
    }

    public ScheduleCardItemModel setOpenRemind(boolean openRemind) {
        isOpenRemind = openRemind;
        return this;
    }

    public ScheduleCardItemModel setDisabled(boolean disabled) {
        isDisabled = disabled;
        return this;
    }

    public ScheduleCardItemModel setMoodType(int moodType) {
        this.moodType = moodType;
        return this;
    }

    public ScheduleCardItemModel setContinuousDayNum(int continuousDayNum) {
        this.continuousDayNum = continuousDayNum;
        return this;
    }

    public ScheduleCardItemModel setTotalDayNum(int totalDayNum) {
        this.totalDayNum = totalDayNum;
        return this;
    }

    public ScheduleCardItemModel setThisMonthDayNum(int thisMonthDayNum) {
        this.thisMonthDayNum = thisMonthDayNum;
        return this;
    }

    public ScheduleCardItemModel setGoalTitle(String goalTitle) {
        this.goalTitle = goalTitle;
        return this;
    }

    public ScheduleCardItemModel setGoalNum(int goalNum) {
        this.goalNum = goalNum;
        return this;
    }

    public ScheduleCardItemModel setSchedule(RealmSchedule schedule) {
        mSchedule = schedule;
        return this;
    }

    public ScheduleCardItemModel setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public ScheduleCardItemModel setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public ScheduleCardItemModel setToken(String token) {
        this.token = token;
        return this;
    }

    public ScheduleCardItemModel setAchievementToken(String achievementToken) {
        this.achievementToken = achievementToken;
        return this;
    }

    public ScheduleCardItemModel setCreateAt(long createAt) {
        this.createAt = createAt;
        return this;
    }

    public ScheduleCardItemModel setUnFinished(boolean unFinished) {
        isUnFinished = unFinished;
        return this;
    }

    /**
     * Getters return fields exactly as stored; a field never set keeps the Java default, so
     * strings and the schedule read null, numbers 0 and flags false.
     */
    public String getAchievementToken() {
        return achievementToken;
    }

    public long getCreateAt() {
        return createAt;
    }

    public RealmSchedule getSchedule() {
        return mSchedule;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getToken() {
        return token;
    }

    public int getMoodType() {
        return moodType;
    }

    public int getContinuousDayNum() {
        return continuousDayNum;
    }

    public int getTotalDayNum() {
        return totalDayNum;
    }

    public int getThisMonthDayNum() {
        return thisMonthDayNum;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isOpenRemind() {
        return isOpenRemind;
    }

    public String getGoalTitle() {
        return goalTitle;
    }

    public int getGoalNum() {
        return goalNum;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    public boolean isUnFinished() {
        return isUnFinished;
    }

    /**
     * The text view ids that ScheduleCardViewHolder writes to must exist in this layout, since the
     * holder looks them up by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_list_card;
    }

    /**
     * Binds a ScheduleCardItemModel to a row built from item_list_card.
     */
    public static class ScheduleCardViewHolder extends ItemListAdapter.BaseViewHolder<ScheduleCardItemModel> {

        public ScheduleCardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(ScheduleCardItemModel model) {
            // The schedule must be set before binding, because its name and quote are read with no
            // null check.
            RealmSchedule schedule = model.getSchedule();
            // setText's result is used for the next call, so the title, subtitle and goal title
            // are written in one chained statement.
            setText(R.id.text_title, schedule.getName())
                    .setText(R.id.text_sub_title, schedule.getQuote())
                    .setText(R.id.text_target_title, model.getGoalTitle());
        }
    }
}
