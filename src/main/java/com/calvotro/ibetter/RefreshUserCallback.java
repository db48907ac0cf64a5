package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current user from the server: saved and posted through onUserUpdated; its products_info
 * decides the pro state.
 */
public class RefreshUserCallback implements Callback<CSRefreshUserEntity> {
    public final AbstractCloudSync owner;

    public RefreshUserCallback(AbstractCloudSync owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<CSRefreshUserEntity> call, Response<CSRefreshUserEntity> response) {
        CSRefreshUserEntity body = response.body();
        if (response.isSuccessful() && body != null) {
            owner.onUserUpdated(true, body.getUser());
            owner.applyProState(body.getProducts_info());
        } else {
            owner.onUserUpdated(false, null);
        }
    }

    @Override
    public void onFailure(Call<CSRefreshUserEntity> call, Throwable t) {
        owner.onUserUpdated(false, null);
    }
}
