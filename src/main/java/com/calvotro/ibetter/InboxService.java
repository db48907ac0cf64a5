package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSignedModel;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Payments, relative to the bare server base URL.
 */
public interface InboxService {

    /** A signed Alipay order for the product: {req_params}. */
    @POST("api/v1/payments/{product}/order")
    Call<CSSignedModel> requestPayment(@Path("product") String product, @Body Map<String, String> params,
                                       @HeaderMap Map<String, String> headers);

    /** Verifies the SDK's result on the server: {success, products_info, alert}. */
    @POST("api/v1/payments/{product}/verify")
    Call<CSMarkPaidEntity> markPaid(@Path("product") String product, @Body Map<String, String> params,
                                    @HeaderMap Map<String, String> headers);
}
