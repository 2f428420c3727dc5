/*
 * Executor that runs each command synchronously on the calling thread, before execute returns; the
 * static field is a shared slot.
 */
package executor;

import java.util.concurrent.Executor;

public class Executor2 implements Executor {
    public static Executor2 instance;

    public Executor2(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
