/*
 * Dagger factory for the OkHttpClient from NetModule.provideClient. Each get first resolves a
 * Cache and an Interceptor from its providers. provideClient keeps one static client, though, so
 * after the first call those fresh objects are ignored and the same client is returned. A null
 * result throws NullPointerException.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;
    private final Provider<Cache> cacheProvider;
    private final Provider<Interceptor> interceptorProvider;

    public ClientFactory(NetModule module, Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static Factory<OkHttpClient> create(NetModule module, Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
        return new ClientFactory(module, cacheProvider, interceptorProvider);
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkNotNull(module.provideClient(cacheProvider.get(), interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
