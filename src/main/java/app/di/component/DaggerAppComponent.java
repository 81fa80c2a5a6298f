/*
 * Implements AppComponent by wiring AppModule's provider factories by hand. A Builder must receive
 * an AppModule before build(), and the constructor then creates both providers once in initialize.
 * Each getter reads from one of those providers. Every factory is wrapped in DoubleCheck, so the
 * module method runs only on the first get, and later calls from any thread return that same
 * object for the life of the component.
 */
package app.di.component;

import app.di.module.AppModule;
import app.di.module.NetModule;
import app.di.module.NetModuleProviderFactory;
import app.di.module.ToolFactory;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private Provider<Gson> helperProvider;

    private Provider<NetModule> netModuleProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.netModuleProvider =
            DoubleCheck.provider(NetModuleProviderFactory.create(Builder.getAppModule(builder)));
        this.helperProvider =
            DoubleCheck.provider(ToolFactory.create(Builder.getAppModule(builder)));
    }

    @Override
    public Gson getGson() {
        return helperProvider.get();
    }

    @Override
    public NetModule getNetModule() {
        return netModuleProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public static AppModule getAppModule(Builder builder) {
            return builder.appModule;
        }

        public Builder appModule(AppModule appModule) {
            // A null module fails here with NullPointerException, so build() only sees null when
            // this setter was never called.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
