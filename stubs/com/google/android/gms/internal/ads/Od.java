// Stand-in for the Mobile Ads ad-load executor: runs load tasks on the ads background pool.
package com.google.android.gms.internal.ads;

import adsutil.AdThreadPools;

import java.util.concurrent.Executor;

public class Od implements Executor {
    @Override
    public void execute(Runnable task) {
        AdThreadPools.backgroundExecutor.execute(task);
    }
}
