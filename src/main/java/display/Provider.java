package display;

/**
 * Supplies an object on demand through get.
 */
public interface Provider {
    Object get();
}
