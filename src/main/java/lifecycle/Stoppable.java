/*
 * Lifecycle contract with three hooks: onClose, reset and close.
 */
package lifecycle;

public interface Stoppable {
    void onClose();

    void reset();

    void close();
}
