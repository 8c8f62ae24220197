package com.zalnera.videoplayer.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video player SDK's worker pool, which is not served here: one shared pool of
 * daemon threads.
 */
public class ThreadPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "player-sdk-pool");
        t.setDaemon(true);
        return t;
    });

    public static void add(Runnable task) {
        POOL.execute(task);
    }
}
