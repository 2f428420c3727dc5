/*
 * Holds a single mutable static instance reference, which is null until something assigns it.
 */
package state;

public final class GlobalState {
    public static GlobalState instance;
}
