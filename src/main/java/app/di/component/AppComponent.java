/*
 * Dagger singleton component built from AppModule that exposes the shared Gson and NetModule
 * instances.
 */
package app.di.component;

import app.di.module.AppModule;
import app.di.module.NetModule;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    Gson getGson();
    NetModule getNetModule();
}
