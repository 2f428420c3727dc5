package display;

/**
 * Empty policy type with no fields or behavior.
 */
public final class DisplayPolicy {
}
