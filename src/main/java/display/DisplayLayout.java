package display;

/**
 * Empty layout type with no fields or behavior.
 */
public final class DisplayLayout {
}
