/*
 * Holds an input's autofill settings, whose state is kept as an untyped object.
 */
package channels;

public class InputConfiguration {
    public final Autofill autofill;

    public InputConfiguration(Autofill autofill) {
        this.autofill = autofill;
    }

    public static class Autofill {
        public final Object state;

        public Autofill(Object state) {
            this.state = state;
        }
    }
}
