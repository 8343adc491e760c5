/*
 * Runs submitted tasks on one shared pool of 4 threads; further tasks wait in its queue until a
 * thread is free.
 */
package com.lz.localgamekslx.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolUtils {
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4);

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
