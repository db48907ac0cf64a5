/*
 * Message object holding an int refresh type picked from the four constants; a message built with
 * the empty constructor holds 0, which equals REFRESH_TYPE_ALL, and setRefreshType returns this
 * for chaining.
 */
package com.calvotro.ibetter.models.messages;

public class MessageRefresh {
    public static final int REFRESH_TYPE_ALL = 0;
    public static final int REFRESH_TYPE_HOME_PART = 1;
    public static final int REFRESH_TYPE_NOT_LIST_PAGE = 2;
    public static final int REFRESH_TYPE_NOT_EDIT_PAGE = 3;

    public int mRefreshType;

    public MessageRefresh() {
    }

    public MessageRefresh(int refreshType) {
        this.mRefreshType = refreshType;
    }

    public MessageRefresh setRefreshType(int refreshType) {
        mRefreshType = refreshType;
        return this;
    }

    public int getRefreshType() {
        return mRefreshType;
    }
}
