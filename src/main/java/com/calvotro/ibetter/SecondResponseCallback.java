/*
 * Receives the outcome of a Retrofit call that returns a raw response body; the constructor stores
 * nothing from its argument, and neither the success nor the failure path acts on the result.
 */
package com.calvotro.ibetter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class SecondResponseCallback implements Callback<ResponseBody> {

    public SecondResponseCallback(AbstractCloudSync acs) {

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
