package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.user_entities.CSUpdateUserEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user as saved after a profile or image update, handed to onUserUpdated.
 */
public class UpdateUserCallback implements Callback<CSUpdateUserEntity> {
    public final AbstractCloudSync owner;

    public UpdateUserCallback(AbstractCloudSync owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<CSUpdateUserEntity> call, Response<CSUpdateUserEntity> response) {
        CSUpdateUserEntity body = response.body();
        owner.onUserUpdated(response.isSuccessful() && body != null, body == null ? null : body.getUser());
    }

    @Override
    public void onFailure(Call<CSUpdateUserEntity> call, Throwable t) {
        owner.onUserUpdated(false, null);
    }
}
