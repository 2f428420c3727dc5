/*
 * Enum whose only constant is UNKNOWN; getAfState returns it.
 */
package cameraimpl;

public enum FocusState {
    UNKNOWN
}
