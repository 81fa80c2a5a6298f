/*
 * Produces the UploadModule binding. get() takes a NetModule from the provider and calls
 * provideUploadModule on the held UploadModule, which wraps it in a new UploadModule. Each get()
 * therefore yields a fresh instance, and a null one is rejected with NullPointerException.
 */
package app.di.module;

import javax.inject.Provider;

public final class UploadModuleFactory implements dagger.internal.Factory<UploadModule> {
  private final UploadModule module;
  private final Provider<NetModule> clientModuleProvider;

  public UploadModuleFactory(UploadModule module, Provider<NetModule> clientModuleProvider) {
    this.module = module;
    this.clientModuleProvider = clientModuleProvider;
  }

  public static dagger.internal.Factory<UploadModule> create(UploadModule module, Provider<NetModule> clientModuleProvider) {
    return new UploadModuleFactory(module, clientModuleProvider);
  }

  @Override public UploadModule get() {
    return dagger.internal.Preconditions.checkNotNull(module.provideUploadModule(clientModuleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
