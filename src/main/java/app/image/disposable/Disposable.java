/*
 * Declares one void, no-argument dispose method for implementers.
 */
package app.image.disposable;

public interface Disposable {
    void dispose();
}
