// Stand-in for the User Messaging Platform's FormError.
package consent;

public final class FormLoadError {
    public final String message;

    public FormLoadError(String message) {
        this.message = message;
    }
}
