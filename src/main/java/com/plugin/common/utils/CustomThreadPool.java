/*
 * Provides one lazily made instance holding a shared executor of four background-priority threads,
 * plus one single-thread executor per task name, each made on first use and kept in a map. Both
 * kinds have unbounded queues, so tasks wait instead of being rejected while the executors run.
 * Core threads may time out, so idle threads end after 60 seconds and new tasks start them again.
 */
package com.plugin.common.utils;

import android.os.Process;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared worker threads; named tasks ("ImageDownloader") get a thread of their own.
 */
public class CustomThreadPool
{
    static final SequenceCounter sIncrementInteger = new SequenceCounter();

    private static CustomThreadPool instance;

    private final ThreadPoolExecutor executor;

    private final HashMap<String, ThreadPoolExecutor> specialExecutors = new HashMap<String, ThreadPoolExecutor>();

    private CustomThreadPool()
    {
        executor = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("CustomThreadPool", Process.THREAD_PRIORITY_BACKGROUND), new LoggingDiscardPolicy(this));
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized CustomThreadPool getInstance()
    {
        if (instance == null)
        {
            instance = new CustomThreadPool();
        }
        return instance;
    }

    public void execute(Runnable task)
    {
        executor.execute(task);
    }

    public void executeWithSpecialThread(String name, Runnable task)
    {
        ThreadPoolExecutor special;
        // Lookup and creation share the lock so a name gets only one executor; the task is then
        // run outside the lock.
        synchronized (specialExecutors)
        {
            special = specialExecutors.get(name);
            if (special == null)
            {
                special = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory(name, Process.THREAD_PRIORITY_BACKGROUND), new RejectLoggingPolicy(this));
                special.allowCoreThreadTimeOut(true);
                specialExecutors.put(name, special);
            }
        }
        // Tasks under the same name run one at a time, in the order they were given.
        special.execute(task);
    }
}
