package com.calvotro.ibetter;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * @param <O> the options type of this api
 */
public final class Api<O extends Api.ApiOptionsSpec> {

    public interface ApiOptionsBase {
    }

    /**
     * NoOptions and HasAccountOptions extend both the optional and required interfaces, so they
     * satisfy either bound.
     */
    public interface ApiOptionsSpec {

        interface OptionalApiOptions extends ApiOptionsSpec {
        }

        interface HasAccountOptions extends OptionalApiOptions, RequiredApiOptions {

            Account getAccount();
        }

        interface HasGoogleSignInAccountOptions extends OptionalApiOptions {

            GoogleSignInAccount getGoogleSignInAccount();
        }

        interface NoOptions extends OptionalApiOptions, RequiredApiOptions {
        }

        interface RequiredApiOptions extends ApiOptionsSpec {
        }
    }

    /**
     * Client options report whether Play services is needed and give the minimum APK version,
     * which ApiAvailabilityCache uses as its cache key.
     */
    public interface ClientOptions extends ApiOptionsBase {

        boolean requiresGooglePlayServices();

        int getMinApkVersion();
    }

    /**
     * @param <T> the client type
     */
    public final static class ClientKey<T extends ClientOptions> extends AnyClientKey<T> {
    }

    /**
     * Key classes hold no state. Only the type parameter ties a key to its client type.
     */
    public static class AnyClientKey<V extends ApiOptionsBase> {
    }

    /**
     * @param <T> result client type
     * @param <O> options type
     */
    public static class BaseClientBuilder<T extends ApiOptionsBase, O> {
    }

    /**
     * @param <T> result client type must implement {@link ClientOptions}
     * @param <O> options type
     */
    public static abstract class AbstractClientBuilder<T extends ClientOptions, O>
            extends BaseClientBuilder<T, O> {

        /**
         * @param context the context to build the client with
         * @param looper  the looper of the client
         * @param config  client settings
         * @param options api options
         */
        public abstract T buildClient(Context context, Looper looper, ClientSettings config,
                O options, ConnectionCallbacks callbacks, OnConnectionFailedListener onFail);
    }

    /**
     * The wildcard result type accepts any client builder that takes this Api's options type O.
     */
    public AbstractClientBuilder<?, O> clientBuilder;
    public String name;
}
