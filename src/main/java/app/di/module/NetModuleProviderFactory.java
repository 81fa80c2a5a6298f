/*
 * Dagger factory that asks AppModule for a NetModule. Each get creates a new one, and a null
 * result throws NullPointerException.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModuleProviderFactory implements Factory<NetModule> {
    private final AppModule module;

    public NetModuleProviderFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<NetModule> create(AppModule module) {
        return new NetModuleProviderFactory(module);
    }

    @Override
    public NetModule get() {
        return Preconditions.checkNotNull(module.provideNetModule(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
