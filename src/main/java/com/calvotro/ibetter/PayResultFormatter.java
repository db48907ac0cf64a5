/*
 * Builds payment result strings of the form resultStatus={code};memo={memo};result={result}.
 */
package com.calvotro.ibetter;

public class PayResultFormatter {
    public static boolean enabled;
    public static String lastResult;

    public static String getCanceledResult() {
        // Looks the cancel status up by its own code, so the formatted code and memo come from
        // whatever ResultStatus fromCode returns.
        ResultStatus status = ResultStatus.fromCode(ResultStatus.CANCELED.code);
        return formatResult(status.code, status.memo, "");
    }

    /**
     * For code 7, memo "ok" and result "", the output is resultStatus={7};memo={ok};result={}. A
     * null memo or result is appended as the text null.
     */
    public static String formatResult(int code, String memo, String result) {
        StringBuilder builder = new StringBuilder();
        builder.append("resultStatus=");
        builder.append("{");
        builder.append(code);
        builder.append("};");
        builder.append("memo=");
        builder.append("{");
        builder.append(memo);
        builder.append("};");
        builder.append("result=");
        builder.append("{");
        builder.append(result);
        builder.append("}");
        return builder.toString();
    }
}
