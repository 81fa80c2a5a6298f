/*
 * Dagger module that holds the Application given by the caller and provides three singletons: that
 * Application, a NetModule whose base URL comes from BaseApplication.processName, and a plain
 * Gson. The NetModule is made through its public constructor, so only its URL is set.
 */
package app.di.module;

import android.app.Application;

import com.zh.common.base.BaseApplication;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * <pre>
 *     describe: 提供全局实例
 * </pre>
 */
@Module
public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Singleton
    @Provides
    public Application provideApplication() {
        return application;
    }

    /**
     * 网络请求配置
     */
    @Singleton
    @Provides
    public NetModule provideNetModule() {
        return new NetModule(NetModule.builder()
                .setBaseUrl(BaseApplication.processName));
    }

    @Singleton
    @Provides
    public Gson provideHelper() {
        return new Gson();
    }
}
