/*
 * Listener that receives one boolean telling whether an operation succeeded.
 */
package app.bluetooth;

public interface ResultCallback {
    void onResult(boolean success);
}
