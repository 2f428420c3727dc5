package settings;

/**
 * Options type with no members that offers one shared DEFAULT instance created at class load.
 */
public final class Options {
    public static final Options DEFAULT = new Options();
}
