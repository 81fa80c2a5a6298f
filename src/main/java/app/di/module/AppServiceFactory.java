/*
 * Supplies a RefWatcher on demand. get() takes an Application from the held provider and passes it
 * to NetModule.provideRefWatcher.
 */
package app.di.module;

import android.app.Application;

import javax.inject.Provider;

import com.squareup.leakcanary.RefWatcher;

public final class AppServiceFactory implements dagger.internal.Factory<RefWatcher> {
  private final NetModule module;
  private final Provider<Application> applicationProvider;

  public AppServiceFactory(NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static dagger.internal.Factory<RefWatcher> create(NetModule module, Provider<Application> applicationProvider) {
    return new AppServiceFactory(module, applicationProvider);
  }

  @Override public RefWatcher get() {
    // A null RefWatcher from the module raises a NullPointerException with the fixed message. Each
    // get() calls the module again, so nothing is cached here.
    return dagger.internal.Preconditions.checkNotNull(module.provideRefWatcher(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
