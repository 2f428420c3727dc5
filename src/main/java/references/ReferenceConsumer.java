/*
 * Callback that takes a success wrapper and a failure listener.
 */
package references;

import consent.FormLoadListener;
import wrappers.ResultWrapper;

public interface ReferenceConsumer {
    void consume(ResultWrapper onSuccess, FormLoadListener onFailure);
}
