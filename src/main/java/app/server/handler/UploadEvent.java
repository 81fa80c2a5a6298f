/*
 * Immutable notice of an upload outcome that carries a success flag, a numeric type and a data
 * string, all set once in the constructor.
 */
package app.server.handler;

public class UploadEvent {
    private final boolean success;
    private final int type;
    private final String data;

    public UploadEvent(boolean success, int type, String data) {
        this.success = success;
        this.type = type;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
