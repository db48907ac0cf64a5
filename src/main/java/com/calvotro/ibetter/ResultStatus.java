package com.calvotro.ibetter;

/**
 * The payment SDK's result statuses, with the code and memo its results carry.
 */
public enum ResultStatus {
    CANCELED(6001, "用户中途取消");

    public final int code;
    public final String memo;

    ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The status with this code, or null for a code that has none. */
    public static ResultStatus fromCode(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
