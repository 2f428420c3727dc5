/*
 * Provider whose get builds a new object through create on every call.
 */
package display;

public interface Factory extends Provider {
    Object create();

    @Override
    default Object get() {
        return create();
    }
}
