package com.calvotro.ibetter;

import com.calvotro.clover_app.models.UpdateInfoModel;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The version answer: a notice with a title means a newer version. A check the user asked for
 * reports every outcome; the one at start reports only a notice the user has not ignored.
 */
public class VersionCheckCallback implements Callback<ResponseBody> {
    public final BaseUpdateChecker listener;
    public final boolean userAsked;

    public VersionCheckCallback(BaseUpdateChecker listener, boolean userAsked) {
        this.listener = listener;
        this.userAsked = userAsked;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        UpdateInfoCallback callback = new UpdateInfoCallback(this);
        if (!response.isSuccessful() || response.body() == null) {
            if (userAsked) callback.onResult(false, null);
            return;
        }
        UpdateInfoModel info;
        try {
            info = new Gson().fromJson(response.body().string(), UpdateInfoModel.class);
        } catch (IOException | RuntimeException e) {
            if (userAsked) callback.onResult(false, null);
            return;
        }
        if (info != null && info.getTitle() != null
                && (userAsked || !IgnoreUpdateListener.isIgnored(listener.context, info))) {
            callback.onResult(true, info);
        } else if (userAsked) {
            callback.onResult(true, null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (userAsked) new UpdateInfoCallback(this).onResult(false, null);
    }
}
