/*
 * Dagger factory for NetModule.createRetrofit, which resolves a Retrofit.Builder, an OkHttpClient
 * and a base URL from providers on each get. It skips provideRetrofit's static field, so every
 * call builds a new Retrofit. The supplied builder is configured in place, so reusing one builder
 * would stack more converter and call-adapter factories on it each time. A null result throws
 * NullPointerException.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetModule module;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<HttpUrl> httpUrlProvider;

    public RetrofitFactory(NetModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
        this.httpUrlProvider = httpUrlProvider;
    }

    public static Factory<Retrofit> create(NetModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
        return new RetrofitFactory(module, builderProvider, clientProvider, httpUrlProvider);
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(module.createRetrofit(builderProvider.get(), clientProvider.get(), httpUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
