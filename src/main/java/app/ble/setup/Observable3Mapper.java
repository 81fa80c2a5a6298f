/*
 * Ignores its input and returns the stored Observable; in startConfigure, concatMap uses it to run
 * the password write next.
 */
package app.ble.setup;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class Observable3Mapper implements Function {
    public final Observable source;

    public Observable3Mapper(Observable observable3) {
        this.source = observable3;
    }


    @Override
    public final Object apply(Object obj) throws Exception {
        return source;
    }

}
