/*
 * Raw, untyped RxJava Function; apply ignores its argument and returns the one Observable held in
 * source.
 */
package app.ble.setup;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

// Maps every value to the captured source
public final class ValueApplyingFunction implements Function {

    public final Observable source;

    public ValueApplyingFunction(Observable source) {
        this.source = source;
    }

    @Override
    public final Object apply(final Object value) throws Exception {
        return source;
    }

}
