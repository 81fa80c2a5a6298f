/*
 * Each get resolves the Application from its provider and has the module build a fresh handler, so
 * separate calls yield separate handlers. The listener handed on is the one set on the module's
 * builder, and it stays null when setLoadListener was never called. A null handler throws
 * NullPointerException.
 */
package app.di.module;

import android.app.Application;

import d.d0.a.error.RxErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for provideRxErrorHandler, which yields an RxErrorHandler bound to the Application
 * and the module's error listener.
 */
public final class LoaderFactory implements Factory<RxErrorHandler> {
    private final NetModule module;
    private final Provider<Application> applicationProvider;

    public LoaderFactory(NetModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static Factory<RxErrorHandler> create(NetModule module, Provider<Application> applicationProvider) {
        return new LoaderFactory(module, applicationProvider);
    }

    @Override
    public RxErrorHandler get() {
        return Preconditions.checkNotNull(module.provideRxErrorHandler(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
