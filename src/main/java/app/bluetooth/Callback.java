/*
 * Single-method listener invoked with no arguments when an operation finishes.
 */
package app.bluetooth;

public interface Callback {
    void onComplete();
}
