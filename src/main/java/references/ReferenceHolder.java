/*
 * Shares one atomically updated reference, initially null.
 */
package references;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference<Object> reference = new AtomicReference<>();
}
