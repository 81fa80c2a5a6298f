/*
 * Supplies RxJava schedulers from one lazily created shared instance: computation and io use the
 * RxJava pools, mainThread uses the Android main thread, and composeSchedulers gives a transformer
 * that runs upstream work on io and delivers results on the main thread.
 */
package app.glide.ext.scheduler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultSchedulerProvider implements SchedulerProvider {

    @Nullable
    private static DefaultSchedulerProvider instance;

    private DefaultSchedulerProvider() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized DefaultSchedulerProvider getInstance() {
        if (instance == null) {
            instance = new DefaultSchedulerProvider();
        }
        return instance;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    @NonNull
    @Override
    public <T> ObservableTransformer<T, T> composeSchedulers() {
        return this::applySchedulers;
    }

    /**
     * Order matters: subscribeOn moves the upstream work onto io, then observeOn hands each
     * emission to the main thread.
     */
    private ObservableSource applySchedulers(Observable stream) {
        return stream.subscribeOn(io()).observeOn(mainThread());
    }

}
