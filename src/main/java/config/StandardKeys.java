/*
 * Holds the option key for the merged resolution selector; the class cannot be instantiated.
 */
package config;

public final class StandardKeys {
    public static final Option MERGE_KEY = new Option("camerax.core.imageOutput.mergedResolutionSelector");

    private StandardKeys() {
    }
}
