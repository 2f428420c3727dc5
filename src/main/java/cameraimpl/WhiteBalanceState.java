/*
 * Enum whose only constant is UNKNOWN; getAwbState returns it.
 */
package cameraimpl;

public enum WhiteBalanceState {
    UNKNOWN
}
