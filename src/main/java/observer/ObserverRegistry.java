/*
 * Delivers one map change to an entry's observer, which must be a BiConsumer, passing the key and
 * then the value.
 */
package observer;

import java.util.Map;
import java.util.function.BiConsumer;

import session.ObserverEntry;

public final class ObserverRegistry {
    public void notifyEntry(ObserverEntry entry, Map.Entry change) {
        ((BiConsumer) entry.observer).accept(change.getKey(), change.getValue());
    }
}
