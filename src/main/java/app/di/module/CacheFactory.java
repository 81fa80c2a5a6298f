/*
 * Dagger factory for an OkHttp Cache. Each get asks the file provider for a directory, then has
 * NetModule wrap it in a new Cache capped at CACHE_SIZE. Nothing is stored here, so repeated calls
 * create separate Cache objects.
 */
package app.di.module;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
    private final NetModule module;
    private final Provider<File> cacheFileProvider;

    public CacheFactory(NetModule module, Provider<File> cacheFileProvider) {
        this.module = module;
        this.cacheFileProvider = cacheFileProvider;
    }

    public static Factory<Cache> create(NetModule module, Provider<File> cacheFileProvider) {
        return new CacheFactory(module, cacheFileProvider);
    }

    @Override
    public Cache get() {
        return Preconditions.checkNotNull(module.provideCache(cacheFileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
