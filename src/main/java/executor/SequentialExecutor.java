/*
 * Subclass of util.SerialExecutor that only passes its delegate executor to the superclass.
 */
package executor;

import java.util.concurrent.Executor;

public class SequentialExecutor extends util.SerialExecutor {
    public SequentialExecutor(Executor delegate) {
        super(delegate);
    }
}
