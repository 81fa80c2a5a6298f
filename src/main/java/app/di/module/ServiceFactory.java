/*
 * Hands out the OkHttp Interceptor that NetModule.provideInterceptor builds. It needs no other
 * input, calls the module on each get(), and turns a null result into a NullPointerException.
 */
package app.di.module;

import okhttp3.Interceptor;

public final class ServiceFactory implements dagger.internal.Factory<Interceptor> {
  private final NetModule module;

  public ServiceFactory(NetModule module) {
    this.module = module;
  }

  public static dagger.internal.Factory<Interceptor> create(NetModule module) {
    return new ServiceFactory(module);
  }

  @Override public Interceptor get() {
    return dagger.internal.Preconditions.checkNotNull(module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
