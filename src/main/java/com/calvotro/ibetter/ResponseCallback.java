/*
 * Retrofit callback for an update check: each non-null response is handed to an AuthResponseTask
 * on the shared executor, and failures do nothing.
 */
package com.calvotro.ibetter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;


public class ResponseCallback implements Callback<ResponseBody> {
    public final BaseUpdateChecker repository;

    public ResponseCallback(BaseUpdateChecker repository){
        this.repository=repository;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response == null) {
            return;
        }
        // Retrofit calls onResponse for any HTTP response, error codes included, so the task gets
        // those as well.
        AppUtils.getExecutor().execute(new AuthResponseTask(this, response));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
