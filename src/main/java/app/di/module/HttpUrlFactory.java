/*
 * Dagger factory that returns NetModule's base URL. A module whose base URL is null makes get
 * throw NullPointerException.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.HttpUrl;

public final class HttpUrlFactory implements Factory<HttpUrl> {
    private final NetModule module;

    public HttpUrlFactory(NetModule module) {
        this.module = module;
    }

    public static Factory<HttpUrl> create(NetModule module) {
        return new HttpUrlFactory(module);
    }

    @Override
    public HttpUrl get() {
        return Preconditions.checkNotNull(module.provideHttpUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
