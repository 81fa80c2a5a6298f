/*
 * Dagger factory that returns NetModule's cache directory from PrefsUtils on every get. It throws
 * NullPointerException if that directory comes back null.
 */
package app.di.module;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFileFactory implements Factory<File> {
    private final NetModule module;

    public CacheFileFactory(NetModule module) {
        this.module = module;
    }

    public static Factory<File> create(NetModule module) {
        return new CacheFileFactory(module);
    }

    @Override
    public File get() {
        return Preconditions.checkNotNull(module.provideCacheFile(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
