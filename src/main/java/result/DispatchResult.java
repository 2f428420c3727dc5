/*
 * Wraps one arbitrary value in a final field.
 */
package result;

public class DispatchResult {
    public final Object value;

    public DispatchResult(Object value) {
        this.value = value;
    }
}
