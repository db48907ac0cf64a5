package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.user_entities.CSRefreshUserEntity;
import com.calvotro.clover_cloud.models.user_entities.CSUpdateUserEntity;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The account server, relative to {@code <base>/api/v1/}. Bodies are JSON objects of the flat
 * form keys ("user[login]", "device[device_uuid]", ...); the user is named by IC-Auth-Token.
 */
public interface AuthService {

    @POST("users/sign_in")
    Call<ResponseBody> login(@Body Map<String, String> params, @HeaderMap Map<String, String> headers);

    @POST("users")
    Call<ResponseBody> register(@Body Map<String, String> params, @HeaderMap Map<String, String> headers);

    @GET("users/me")
    Call<CSRefreshUserEntity> refreshUser();

    /** The same answer, for a token given as the "auth_token" parameter. */
    @GET("users/me")
    Call<ResponseBody> refreshUser(@QueryMap Map<String, String> params);

    @PUT("users/me")
    Call<CSUpdateUserEntity> updateUser(@Body Map<String, String> params, @HeaderMap Map<String, String> headers);

    /** One multipart part, named by the caller (avatar or cover), holding a PNG. */
    @Multipart
    @POST("users/me/images")
    Call<CSUpdateUserEntity> updateAvatar(@PartMap Map<String, RequestBody> parts);

    @DELETE("users/sign_out")
    Call<ResponseBody> logout(@QueryMap Map<String, String> params);

    @POST("devices/{uuid}")
    Call<ResponseBody> registerDevice(@Path("uuid") String uuid, @Body Map<String, String> params,
                                      @HeaderMap Map<String, String> headers);

    /** A web session for this device's user: {success, domain, m_session}. */
    @POST("devices/{uuid}/session")
    Call<ResponseBody> loginByDevice(@Path("uuid") String uuid);

    @GET("inbox")
    Call<CSInboxEntity> fetchInbox();

    @POST("inbox/{token}/read")
    Call<ResponseBody> markRead(@Path("token") String token);
}
