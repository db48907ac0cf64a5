/*
 * Message object holding an int refresh type; the empty constructor leaves it 0, and
 * REFRESH_TYPE_SWITCH_ACHIEVEMENT_PART, value 1, is its only named constant.
 */
package com.calvotro.ibetter.models.messages;

public class MessageNewAchievement {
    public static final int REFRESH_TYPE_SWITCH_ACHIEVEMENT_PART = 1;

    public int mRefreshType;

    public MessageNewAchievement() {
    }

    public MessageNewAchievement(int refreshType) {
        this.mRefreshType = refreshType;
    }

    public MessageNewAchievement setRefreshType(int refreshType) {
        mRefreshType = refreshType;
        return this;
    }

    public int getRefreshType() {
        return mRefreshType;
    }
}
