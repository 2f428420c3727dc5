package display;

/**
 * Empty window type with no fields or behavior.
 */
public final class DisplayWindow {
}
