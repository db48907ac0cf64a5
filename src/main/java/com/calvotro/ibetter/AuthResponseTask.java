package com.calvotro.ibetter;

import com.calvotro.clover_app.models.HonoredModel;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the promotions answer off the callback thread and hands the model to the checker.
 */
public class AuthResponseTask implements Runnable {
    public final ResponseCallback callback;
    public final Response<ResponseBody> response;

    public AuthResponseTask(ResponseCallback callback, Response<ResponseBody> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (!response.isSuccessful() || response.body() == null) return;
        try {
            HonoredModel model = new Gson().fromJson(response.body().string(), HonoredModel.class);
            if (model != null) callback.repository.onHonored(model);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
