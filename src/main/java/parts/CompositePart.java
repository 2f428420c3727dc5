/*
 * Part that holds a list supplied by the caller, stored without copying.
 */
package parts;

import java.util.List;

public final class CompositePart implements Part {
    public final List parts;

    public CompositePart(List parts) {
        this.parts = parts;
    }
}
