package com.calvotro.ibetter;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The update server: version notices, promotions ("honored") and device tokens, at addresses built
 * by BaseUpdateChecker.buildWebUrl.
 */
public interface UpdateApi {

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<ResponseBody> postDeviceToken(@Url String url, @Body Map<String, String> params,
                                       @HeaderMap Map<String, String> headers);
}
