/*
 * Holds a kind fixed at construction and three freely assignable object slots.
 */
package builder;

public class ValueBuilder {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public ValueBuilder(int kind) {
        this.kind = kind;
    }
}
