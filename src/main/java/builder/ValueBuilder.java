package builder;

/**
 * kind 20 is the three-part compound builder.
 */
public class ValueBuilder {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public ValueBuilder(int kind) {
        this.kind = kind;
    }
}
