package app.bluetooth;

/**
 * Answer to a status check before a cut; busy false means the cutter is ready for the data.
 */
public class ParamStatusEvent {
    private boolean busy;//设备是否工作中

    public ParamStatusEvent(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }
}
