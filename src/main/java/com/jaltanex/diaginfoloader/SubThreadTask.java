/*
 * Base Runnable for background work, with a cooperative stop flag, a helper that posts to the main
 * thread, and an empty run() for subclasses to fill.
 */
package com.jaltanex.diaginfoloader;

import com.welrorel.osal.process.MainHandle;

import java.util.concurrent.atomic.AtomicBoolean;

public class SubThreadTask implements SuspendedTask {

    private final AtomicBoolean exit = new AtomicBoolean(false);

    public void exitTask() {
        exit.set(true);
    }

    public boolean isCanceled() {
        return exit.get();
    }

    protected void post2Main(Runnable run) {
        MainHandle.getInstance().runOnMain(run);
    }

    protected void threadSleep(long ms) {
        try {
            // An interrupt ends the sleep early and is swallowed, which leaves the thread's
            // interrupt status cleared.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

    }
}
