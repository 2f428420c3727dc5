package display;

/**
 * Empty cache type; DisplayDefaults keeps one shared instance.
 */
public final class DisplayCache {
}
