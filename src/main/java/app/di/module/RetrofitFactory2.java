/*
 * Supplies a Retrofit by taking a NetModule from the provider and handing it to provideRetrofit on
 * the held module. The argument comes from the provider, not from the module field. A null result
 * fails with NullPointerException, and nothing is cached between get() calls.
 */
package app.di.module;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory2 implements dagger.internal.Factory<Retrofit> {
  private final NetModule module;
  private final Provider<NetModule> clientModuleProvider;

  public RetrofitFactory2(NetModule module, Provider<NetModule> clientModuleProvider) {
    this.module = module;
    this.clientModuleProvider = clientModuleProvider;
  }

  public static dagger.internal.Factory<Retrofit> create(NetModule module, Provider<NetModule> clientModuleProvider) {
    return new RetrofitFactory2(module, clientModuleProvider);
  }

  @Override public Retrofit get() {
    return dagger.internal.Preconditions.checkNotNull(module.provideRetrofit(clientModuleProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
