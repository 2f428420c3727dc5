/*
 * Hands out the shared MainExecutor instance.
 */
package common;

import util.MainExecutor;

public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    public static MainExecutor mainExecutor() {
        return MainExecutor.INSTANCE;
    }
}
