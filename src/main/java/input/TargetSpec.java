/*
 * Triple of integers, kind, id and role, fixed at construction.
 */
package input;

public class TargetSpec {
    public final int kind;
    public final int id;
    public final int role;

    public TargetSpec(int kind, int id, int role) {
        this.kind = kind;
        this.id = id;
        this.role = role;
    }
}
