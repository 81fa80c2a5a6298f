package app.di.module;

import m.w;

public final class ServiceFactory implements e.c.d_2<w> {
  private final NetModule module;

  public ServiceFactory(NetModule module) {
    this.module = module;
  }

  public static e.c.d_2<w> create(NetModule module) {
    return new ServiceFactory(module);
  }

  @Override public w get() {
    return e.c.i_2.b(module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
