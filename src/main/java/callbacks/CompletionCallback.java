package callbacks;

// The reply of a Flutter API call; only a failure is reported.
public interface CompletionCallback {

    void fail(Throwable error);
}
