/*
 * Mutable record of a job's int mode, int state and float progress. All three are set in the
 * constructor and can be replaced one at a time through setters, with no range checked on any of
 * them.
 */
package app.bluetooth;

public class JobState {
    private int mode;
    private int state;
    private float progress;

    public JobState(int mode, int state, float progress) {
        this.mode = mode;
        this.state = state;
        this.progress = progress;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
