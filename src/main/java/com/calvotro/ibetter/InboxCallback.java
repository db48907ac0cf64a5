package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inbox from the server: cached under CS_PREFERENCE_KEY_INBOX (restoreInbox posts it first next
 * time) and handed to onInboxMessage.
 */
public class InboxCallback implements Callback<CSInboxEntity> {
    public final AbstractCloudSync owner;

    public InboxCallback(AbstractCloudSync owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<CSInboxEntity> call, Response<CSInboxEntity> response) {
        CSInboxEntity body = response.body();
        if (response.isSuccessful() && body != null) {
            ReviewHelper.getPreferences(owner.getContext()).edit()
                    .putString("CS_PREFERENCE_KEY_INBOX", new Gson().toJson(body)).apply();
            owner.onInboxMessage(null, body);
        }
    }

    @Override
    public void onFailure(Call<CSInboxEntity> call, Throwable t) {
    }
}
