package workfutures;

import completer.ValueFuture;

// WorkManager's SettableFuture: set, setException and setFuture come from ValueFuture.
public final class ForegroundCallback extends ValueFuture {
}
