/*
 * Creates a Retrofit service for the given interface through NetModule.provideRetrofit, with an
 * unchecked cast to T.
 */
package app.http.mvp;

import app.di.module.NetModule;

public class ServiceHolder<T> {
    public T service;

    public ServiceHolder(NetModule clientModule, Class<?> aClass) {
        service = (T) clientModule.provideRetrofit(clientModule).create(aClass);
    }
}
