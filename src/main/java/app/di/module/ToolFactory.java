package app.di.module;

import d.n.b.e_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolFactory implements Factory<e_2> {
    private final AppModule module;

    public ToolFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<e_2> create(AppModule module) {
        return new ToolFactory(module);
    }

    @Override
    public e_2 get() {
        // Each call builds a new e_2; the component's DoubleCheck wrapper keeps the first.
        return Preconditions.checkNotNull(module.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
