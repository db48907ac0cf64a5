/*
 * Holds a billing response code and a readable message; a code of 0 counts as success.
 */
package com.calvotro.ibetter;

public class PurchaseResult {
    public int responseCode;
    public String message;

    public boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public String toString() {
        return ToStringHelper.newBuilder("IabResult: ").append(message).toString();
    }

    public PurchaseResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // A null or blank message is replaced by the standard text for the code; otherwise the
        // given text is kept and followed by the standard text in parentheses.
        if (message == null || message.trim().length() == 0) {
            message = ResponseMessages.getMessage(responseCode);
        } else {
            message = ToStringHelper.newBuilderPair(message, " (response: ")
                    .append(ResponseMessages.getMessage(responseCode))
                    .append(")")
                    .toString();
        }
        this.message = message;
    }
}
