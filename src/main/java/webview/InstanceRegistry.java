/*
 * Keeps a two-way map between long identifiers and object instances, with every method locked on
 * the registry itself. Lookup by object uses identity rather than equals. identifierOf gives an
 * unregistered object the next counter value, starting at 65536.
 */
package webview;

import java.util.HashMap;
import java.util.IdentityHashMap;

public final class InstanceRegistry {
    private static final long MIN_HOST_CREATED_IDENTIFIER = 65536;
    private final HashMap<Long, Object> instances = new HashMap<>();
    private final IdentityHashMap<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier = MIN_HOST_CREATED_IDENTIFIER;

    public synchronized void addInstance(long identifier, Object instance) {
        // A duplicate identifier throws before either map changes, so the two maps stay in step.
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }

    public synchronized long identifierOf(Object instance) {
        Long identifier = identifiers.get(instance);
        if (identifier != null) {
            return identifier;
        }
        // The counter only moves forward, so each generated identifier is used at most once by
        // this method.
        long added = nextIdentifier++;
        addInstance(added, instance);
        return added;
    }
}
