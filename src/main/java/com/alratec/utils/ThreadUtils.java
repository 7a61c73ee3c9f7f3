package com.alratec.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of worker threads for the JS bridges' slow work.
 */
public class ThreadUtils {
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool();

    /** Runs task on a worker thread. */
    public static void execute(Runnable task) {
        cachedPool.execute(task);
    }
}
