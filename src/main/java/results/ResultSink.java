/*
 * Result receiver whose default success method forwards straight to replySuccess.
 */
package results;

public interface ResultSink {
    void replySuccess(Object result);

    default void success(Object result) {
        replySuccess(result);
    }
}
