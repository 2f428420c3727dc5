/*
 * Enum whose only constant is UNKNOWN; getAeState returns it.
 */
package cameraimpl;

public enum ExposureState {
    UNKNOWN
}
