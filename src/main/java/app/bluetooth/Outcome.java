/*
 * Wraps one success flag fixed at construction and read back through isSuccess.
 */
package app.bluetooth;

public class Outcome {
    private boolean success;//是否成功

    public Outcome(boolean success) {
       this.success = success;
    }

    public  boolean isSuccess() {
        return success;
    }

}
