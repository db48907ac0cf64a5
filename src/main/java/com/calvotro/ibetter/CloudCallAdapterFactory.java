package com.calvotro.ibetter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the default call adapter so that every answer carrying "products_info" hands those flags
 * to the listener (the pro state) before the caller's callback runs.
 */
public class CloudCallAdapterFactory extends CallAdapter.Factory {
    public final Gson gson;
    public final FlagsListener listener;

    public CloudCallAdapterFactory(Gson gson, FlagsListener listener) {
        this.gson = gson;
        this.listener = listener;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) return null;
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Call<Object>> next =
                (CallAdapter<Object, Call<Object>>) retrofit.nextCallAdapter(this, returnType, annotations);
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return next.responseType();
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new FlagsCall(next.adapt(call));
            }
        };
    }

    /** Reads products_info from an answer's model, if it has one. */
    public void readFlags(Object body) {
        if (body == null || body instanceof okhttp3.ResponseBody) return;
        JsonElement tree = gson.toJsonTree(body);
        if (!tree.isJsonObject() || !tree.getAsJsonObject().has("products_info")) return;
        Map<String, Integer> flags = gson.fromJson(tree.getAsJsonObject().get("products_info"),
                new TypeToken<Map<String, Integer>>() {}.getType());
        listener.onFlags(flags);
    }

    public interface FlagsListener {
        void onFlags(Map<String, Integer> flags);
    }

    final class FlagsCall implements Call<Object> {
        final Call<Object> delegate;

        FlagsCall(Call<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Response<Object> execute() throws IOException {
            Response<Object> response = delegate.execute();
            readFlags(response.body());
            return response;
        }

        @Override
        public void enqueue(final Callback<Object> callback) {
            delegate.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    readFlags(response.body());
                    callback.onResponse(FlagsCall.this, response);
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    callback.onFailure(FlagsCall.this, t);
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<Object> clone() {
            return new FlagsCall(delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }
    }
}
