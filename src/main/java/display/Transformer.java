package display;

/**
 * Empty transformer type with no fields or behavior.
 */
public final class Transformer {
}
