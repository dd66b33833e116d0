/*
 * Runs the wrapped CancellableRunnable when executed, so that task's own cancelled flag decides
 * whether any work happens.
 */
package com.plugin.common.utils;

class DelegatingRunnable implements Runnable
{
    final CustomThreadPool pool;

    final CancellableRunnable task;
    
    DelegatingRunnable(final CustomThreadPool pool, final CancellableRunnable task)
    {
        this.pool = pool;
        this.task = task;
    }
    
    @Override
    public void run()
    {
        task.run();
    }
}
