/*
 * Named quality level whose string form is just its name.
 */
package video;

public final class QualityLevel {
    public final String name;

    public QualityLevel(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
