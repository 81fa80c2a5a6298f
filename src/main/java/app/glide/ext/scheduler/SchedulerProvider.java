/*
 * Names the schedulers and the threading transformer that stream code asks for; each method is
 * annotated to return non-null.
 */
package app.glide.ext.scheduler;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import io.reactivex.annotations.NonNull;

public interface SchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    <T> ObservableTransformer<T, T> composeSchedulers();

    @NonNull
    Scheduler mainThread();

    @NonNull
    Scheduler io();

}
