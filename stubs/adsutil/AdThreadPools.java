// Stand-in for the Mobile Ads thread pools.
package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdThreadPools {
    public static final Executor initExecutor = Executors.newCachedThreadPool();
    public static final Executor backgroundExecutor = Executors.newCachedThreadPool();
}
