package app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolFactory implements Factory<Gson> {
    private final AppModule module;

    public ToolFactory(AppModule module) {
        this.module = module;
    }

    public static Factory<Gson> create(AppModule module) {
        return new ToolFactory(module);
    }

    @Override
    public Gson get() {
        // Each call builds a new Gson; the component's DoubleCheck wrapper keeps the first.
        return Preconditions.checkNotNull(module.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
