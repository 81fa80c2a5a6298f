package app.di.module;

import android.app.Application;

import javax.inject.Provider;

import d.y.a.d_2;

public final class AppServiceFactory implements e.c.d_2<d_2> {
  private final NetModule module;
  private final Provider<Application> applicationProvider;

  public AppServiceFactory(NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static e.c.d_2<d_2> create(NetModule module, Provider<Application> applicationProvider) {
    return new AppServiceFactory(module, applicationProvider);
  }

  /**
   * The Application is fetched from its provider on each get() and passed to provideRefWatcher;
   * nothing is kept between calls.
   */
  @Override public d_2 get() {
    return e.c.i_2.b(module.provideRefWatcher(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
