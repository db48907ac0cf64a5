package com.calvotro.ibetter;

import com.calvotro.clhaze.CLHaze;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion for the sync server. With a key, answers that came with a CL-SYNC-Time header
 * (HeaderInterceptor.DelegatingBody) are CLHaze bodies of that time and are decoded and inflated
 * first; without a key they are plain JSON.
 */
public class SyncConverterFactory extends Converter.Factory {
    public final Gson gson;
    public final String key;
    public final GsonConverterFactory json;

    public SyncConverterFactory(Gson gson, String key) {
        this.gson = gson;
        this.key = key;
        this.json = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                String text;
                if (key != null && body instanceof HeaderInterceptor.DelegatingBody) {
                    String time = ((HeaderInterceptor.DelegatingBody) body).syncTime;
                    text = new String(CLHaze.Inflate(CLHaze.decode(key, body.bytes(), time)), StandardCharsets.UTF_8);
                } else {
                    text = body.string();
                }
                return gson.fromJson(text, type);
            } catch (java.util.zip.DataFormatException | java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return json.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
