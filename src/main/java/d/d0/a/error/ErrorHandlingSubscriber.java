/*
 * Base subscriber that sends any stream error to an RxErrorHandler and ignores completion, leaving
 * onSubscribe and onNext to subclasses.
 */
package d.d0.a.error;

import org.reactivestreams.Subscriber;

public abstract class ErrorHandlingSubscriber<T> implements Subscriber<T> {
    private RxErrorHandler handler;

    public ErrorHandlingSubscriber(RxErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(Throwable t) {
        this.handler.handle(t);
    }

    @Override
    public void onComplete() {
    }
}
