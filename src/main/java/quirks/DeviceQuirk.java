/*
 * Marker interface for device quirks; it declares no methods.
 */
package quirks;

public interface DeviceQuirk {
}
