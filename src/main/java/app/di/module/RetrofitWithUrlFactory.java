/*
 * Builds a Retrofit from two separately provided inputs, an OkHttpClient and an HttpUrl, by
 * passing both to NetModule.provideRetrofit. create() and the constructor do the same thing. get()
 * resolves both providers on every call, the client first and then the URL.
 */
package app.di.module;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitWithUrlFactory implements dagger.internal.Factory<Retrofit> {
  private final NetModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<HttpUrl> httpUrlProvider;

  public RetrofitWithUrlFactory(NetModule module, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.httpUrlProvider = httpUrlProvider;
  }

  public static dagger.internal.Factory<Retrofit> create(NetModule module, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
    return new RetrofitWithUrlFactory(module, clientProvider, httpUrlProvider);
  }

  @Override public Retrofit get() {
    // A null Retrofit from the module raises NullPointerException with the fixed message instead
    // of reaching the caller.
    return dagger.internal.Preconditions.checkNotNull(module.provideRetrofit(clientProvider.get(),httpUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
