package app.bluetooth;

/**
 * Posted on a status tick (message 103) after the cutter was found ready.
 */
public class DeviceStatusEvent {
    private boolean ready;

    public DeviceStatusEvent(boolean ready) {
        this.ready = ready;
    }
}
