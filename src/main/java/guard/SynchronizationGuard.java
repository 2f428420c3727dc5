package guard;

// The event store's lock; callers cast it to the store to run a critical section.
public interface SynchronizationGuard {
}
