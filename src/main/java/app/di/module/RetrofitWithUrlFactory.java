package app.di.module;

import javax.inject.Provider;

import m.v;
import m.z;

import retrofit2.Retrofit;

public final class RetrofitWithUrlFactory implements e.c.d_2<Retrofit> {
  private final NetModule module;
  private final Provider<z> clientProvider;
  private final Provider<v> httpUrlProvider;

  public RetrofitWithUrlFactory(NetModule module, Provider<z> clientProvider, Provider<v> httpUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.httpUrlProvider = httpUrlProvider;
  }

  public static e.c.d_2<Retrofit> create(NetModule module, Provider<z> clientProvider, Provider<v> httpUrlProvider) {
    return new RetrofitWithUrlFactory(module, clientProvider, httpUrlProvider);
  }

  /**
   * Both providers are resolved on every get(), client first and URL second, and the Retrofit is
   * built from whatever each returns at that moment.
   */
  @Override public Retrofit get() {
    return e.c.i_2.b(module.provideRetrofitWithUrl(clientProvider.get(),httpUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
