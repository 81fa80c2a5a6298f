package app.di.component;

import app.di.module.AppModule;
import app.di.module.NetModule;

import d.n.b.e_2;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application-wide graph built from AppModule; both getters return one shared instance each.
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    e_2 getHelper();
    NetModule getNetModule();
}
