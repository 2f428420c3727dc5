/*
 * Holder for a single EventStore reference supplied at construction.
 */
package scheduling;

import eventstore.EventStore;

public final class MetricsUploader {
    public final EventStore eventStore;

    public MetricsUploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
