/*
 * One-method contract for handing a Runnable to a runner, implemented by ExecutorTasks.
 */
package com.syvinor.task;

/**
 * 后台任务
 */
public interface Tasks {
    void postRunnable(Runnable runnable);
}
