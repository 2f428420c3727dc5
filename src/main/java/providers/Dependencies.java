/*
 * Holds one shared default Dependency in a mutable static field.
 */
package providers;

public final class Dependencies {
    public static Dependency defaultDependency = new Dependency();
}
