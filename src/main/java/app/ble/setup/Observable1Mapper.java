/*
 * Ignores its input and returns the stored Observable, so concatMap subscribes to that Observable
 * after each upstream item.
 */
package app.ble.setup;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class Observable1Mapper implements Function {
    public final Observable source;

    public Observable1Mapper(Observable observable1) {
        this.source = observable1;
    }


    @Override
    public final Object apply(Object obj) throws Exception {
        return source;
    }

}
