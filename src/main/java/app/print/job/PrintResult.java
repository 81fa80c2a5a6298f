/*
 * Holds a success flag, an int type and a String data value; all three are set once in the
 * constructor and only read afterwards.
 */
package app.print.job;

public class PrintResult {
    private final boolean success;
    private final int type;
    private final String data;

    public PrintResult(boolean isSuccess, int type, String data) {

        this.success = isSuccess;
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
