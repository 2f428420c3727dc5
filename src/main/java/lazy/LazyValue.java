/*
 * Asks the provider for its value on the first request and caches it, using double-checked locking
 * on a volatile field.
 */
package lazy;

import display.Provider;

public final class LazyValue {
    /**
     * A private sentinel marks the value as unset, so a null from the provider is cached too and
     * not requested again.
     */
    private static final Object UNSET = new Object();

    private final Provider provider;
    private volatile Object value = UNSET;

    public LazyValue(Provider provider) {
        this.provider = provider;
    }

    public Object value() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                // Reading the value again inside the lock keeps a second thread from calling the
                // provider again.
                result = value;
                if (result == UNSET) {
                    result = provider.get();
                    value = result;
                }
            }
        }
        return result;
    }
}
