package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSyncResponseModel;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The sync server. Pulls name their place with the query (last_synced, page, ...); pushes carry a
 * CSSyncPushModel, encoded with CLHaze unless "raw=1".
 */
public interface SyncService {

    @POST("sync/pull")
    Call<CSSyncResponseModel> requestSync(@Body Map<String, String> body, @HeaderMap Map<String, String> headers,
                                          @QueryMap Map<String, String> query);

    @POST("sync/push")
    Call<CSSyncResponseModel> commitSync(@Body RequestBody body, @HeaderMap Map<String, String> headers,
                                         @QueryMap Map<String, String> query);
}
