/*
 * Holds the Dependency given at construction in a final field.
 */
package providers;

public final class DependentInstance {
    public final Dependency dependency;

    public DependentInstance(Dependency dependency) {
        this.dependency = dependency;
    }
}
