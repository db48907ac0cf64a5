package com.calvotro.ibetter.models.messages;

/**
 * Posted when the pro state is set or cleared.
 */
public class MessagePro {
    public boolean mIsPro;

    public MessagePro(boolean isPro) {
        mIsPro = isPro;
    }

    public boolean isPro() {
        return mIsPro;
    }
}
