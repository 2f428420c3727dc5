package display;

/**
 * Empty binding type with no fields or behavior.
 */
public final class DisplayBinding {
}
