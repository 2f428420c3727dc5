/*
 * Provider that returns the same object on every get; a null instance is refused at construction
 * with NullPointerException.
 */
package factory;

import display.Provider;

public final class InstanceFactory implements Provider {
    public final Object instance;

    public InstanceFactory(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
