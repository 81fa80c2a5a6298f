package app.bluetooth;

/**
 * Firmware upgrade state: 1 ready, 2 PGREADY; (send the file), 3 PGOK;, 4 PGERR;.
 */
public class PgStateEvent {
    private int state;

    public PgStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
