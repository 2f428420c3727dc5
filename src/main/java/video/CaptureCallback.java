/*
 * Abstract base type with no members, meant for subclassing.
 */
package video;

public abstract class CaptureCallback {
}
