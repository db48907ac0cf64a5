/*
 * Retrofit callback for a signed payment request. A response that carries req_params starts
 * payment through PayManager, and a failure cancels the call and shows a network-error toast.
 */
package com.calvotro.ibetter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.app.Activity;
import android.widget.Toast;

import com.calvotro.clover_cloud.models.CSSignedModel;

public class SignedPayCallback implements Callback<CSSignedModel> {
    public final Activity activity;

    public SignedPayCallback(AbstractCloudSync syncManager, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CSSignedModel> call, Response<CSSignedModel> response) {
        CSSignedModel body = response.body();
        // A null body, which Retrofit returns for non-2xx responses, or missing req_params ends
        // without showing any message.
        if (body == null) {
            return;
        }
        if (body.getReq_params() != null) {
            PayManager.getInstance(activity).requestPay(activity, body.getReq_params());
        }
    }

    @Override
    public void onFailure(Call<CSSignedModel> call, Throwable t) {
        call.cancel();
        Toast.makeText(activity, activity.getString(com.calvotro.clover_cloud.R.string.cs_pay_network_error), Toast.LENGTH_SHORT).show();
    }
}
