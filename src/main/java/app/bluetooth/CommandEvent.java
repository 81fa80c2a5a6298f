package app.bluetooth;

/**
 * A cutter reply for the settings screen: type 0 carries the RCMD=34 switch value, type 1 an
 * RCMD=101 or RCMD=13 reply.
 */
public class CommandEvent {
    private int type;
    private String data;

    public CommandEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
