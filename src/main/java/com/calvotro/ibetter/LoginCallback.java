package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSErrorEntity;
import com.calvotro.clover_cloud.models.message.CSMessageUserRefresh;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSSignInEntity;
import com.calvotro.ibetter.ui.activity.SyncInitActivity;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in and sign-up answers: a successful one stores the token and the user (also as the running
 * app's AppApplication.userInfo, which sign-out clears) and posts the signed-in state; otherwise
 * the server's alert (or first field error) becomes the fail text.
 */
public class LoginCallback implements Callback<ResponseBody> {
    public final AbstractCloudSync owner;

    public LoginCallback(AbstractCloudSync owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Gson gson = new Gson();
        try {
            if (response.isSuccessful() && response.body() != null) {
                CSSignInEntity entity = gson.fromJson(response.body().string(), CSSignInEntity.class);
                if (entity != null && entity.isSuccess() && entity.getAuth_token() != null) {
                    UserSession.saveToken(owner.getContext(), entity.getAuth_token());
                    UserSession.saveUser(owner.getContext(), entity.getUser());
                    AppApplication.userInfo = entity.getUser();
                    EventBus.getDefault().post(new CSMessageUserState(true));
                    EventBus.getDefault().post(new CSMessageUserRefresh(entity.getUser()));
                    // Sync starts with the user's choice of how this device's data meets the cloud's.
                    if (!ReviewHelper.isSyncEnabled(owner.getContext())) SyncInitActivity.startInit(owner.getContext());
                    return;
                }
                EventBus.getDefault().post(new CSMessageUserState(entity == null || entity.getAlert() == null ? null
                        : entity.getAlert().getMessage()));
                return;
            }
            CSErrorEntity error = response.errorBody() == null ? null
                    : gson.fromJson(response.errorBody().string(), CSErrorEntity.class);
            String text = null;
            if (error != null && error.getAlert() != null) {
                text = error.getAlert().getMessage();
            } else if (error != null && error.getErrors() != null && !error.getErrors().isEmpty()) {
                text = error.getErrors().get(0).getMessage();
            }
            EventBus.getDefault().post(new CSMessageUserState(text));
        } catch (IOException | RuntimeException e) {
            EventBus.getDefault().post(new CSMessageUserState(e.getMessage()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        EventBus.getDefault().post(new CSMessageUserState(t.getMessage()));
    }
}
