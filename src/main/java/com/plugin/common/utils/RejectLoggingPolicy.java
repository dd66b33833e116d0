/*
 * Drops a task the executor refuses, exactly as DiscardPolicy does, then makes a debug log call
 * that LogUtil turns into nothing.
 */
package com.plugin.common.utils;

import java.util.concurrent.ThreadPoolExecutor;

class RejectLoggingPolicy extends ThreadPoolExecutor.DiscardPolicy
{
    final CustomThreadPool pool;
    
    RejectLoggingPolicy(final CustomThreadPool pool)
    {
        this.pool = pool;
    }
    
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e)
    {
        super.rejectedExecution(r, e);
        LogUtil.printDebugTag("RRThreadPool", "one thread is rejected!!!");
    }
}
