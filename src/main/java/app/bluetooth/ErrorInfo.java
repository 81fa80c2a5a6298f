/*
 * Holds an int type and a string code, both set once in the constructor; TYPE_SUCCESS and
 * TYPE_FAILURE name the type values 0 and 1.
 */
package app.bluetooth;

public class ErrorInfo {
    static public final int TYPE_SUCCESS = 0;
    static public final int TYPE_FAILURE = 1;
    private int type;
    private String code;

    public ErrorInfo(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
