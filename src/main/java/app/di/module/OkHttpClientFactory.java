/*
 * Dagger factory for NetModule.provideOkHttpClient, which resolves the client builder, Cache and
 * Interceptor from providers on each get. This path skips the static client field that
 * provideClient uses, so every get builds a new client. The supplied builder is configured in
 * place, so a reused builder would keep the interceptors added by earlier calls. A null result
 * throws NullPointerException.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;
    private final Provider<OkHttpClient.Builder> clientBuilderProvider;
    private final Provider<Cache> cacheProvider;
    private final Provider<Interceptor> interceptorProvider;

    public OkHttpClientFactory(NetModule module, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
        this.module = module;
        this.clientBuilderProvider = clientBuilderProvider;
        this.cacheProvider = cacheProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static Factory<OkHttpClient> create(NetModule module, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
        return new OkHttpClientFactory(module, clientBuilderProvider, cacheProvider, interceptorProvider);
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkNotNull(module.provideOkHttpClient(clientBuilderProvider.get(), cacheProvider.get(), interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
