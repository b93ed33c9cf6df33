/*
 * Backs Tasks with one cached thread pool per instance, which starts threads as needed and reuses
 * idle ones.
 */
package com.syvinor.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在后台线程池里运行（网络、数据库）；回到界面由调用方 runOnUiThread
 */
public class ExecutorTasks implements Tasks {

    /**
     * Threads are named ExecutorTasks-1, -2 and so on. They are daemons, so a task still running
     * does not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ExecutorTasks-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
