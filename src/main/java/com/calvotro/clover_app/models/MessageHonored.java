package com.calvotro.clover_app.models;

/**
 * Posted (sticky) with the promotions answer from the update server.
 */
public class MessageHonored {
    public HonoredModel mHonoredModel;

    public MessageHonored(HonoredModel honoredModel) {
        mHonoredModel = honoredModel;
    }

    public HonoredModel getHonoredModel() {
        return mHonoredModel;
    }
}
