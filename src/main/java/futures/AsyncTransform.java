/*
 * Narrows AsyncFunction so that apply returns a PendingResult and throws no checked exception.
 */
package futures;

import concurrent.PendingResult;

public interface AsyncTransform extends AsyncFunction {
    @Override
    PendingResult apply(Object input);
}
