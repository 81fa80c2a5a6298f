package app.ble.setup;

import i.b.u0.Function;
import i.b.z;

// Hands each value together with the captured source on, then returns the source
public final class ValueApplyingFunction implements Function {

    public final z source;

    public ValueApplyingFunction(z source) {
        this.source = source;
    }

    @Override
    public final Object apply(final Object value) throws Exception {
        BleWifiConfigDialog.passObservable2(source, value);
        // Always returns the captured source, so every element maps to that same object.
        return source;
    }

}
