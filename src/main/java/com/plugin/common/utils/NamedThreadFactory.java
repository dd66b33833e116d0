/*
 * Creates pool threads named prefix, a dash, then the next value of
 * CustomThreadPool.sIncrementInteger. Each is a PriorityThread that applies the stored priority
 * when it starts running.
 */
package com.plugin.common.utils;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory
{
    private final String prefix;
    
    final int priority;
    
    public NamedThreadFactory(String prefix, int threadPriority)
    {
        this.prefix = prefix;
        this.priority = threadPriority;
    }
    
    @Override
    public Thread newThread(Runnable runnable)
    {
        return new PriorityThread(this, runnable, prefix+"-"+ CustomThreadPool.sIncrementInteger.next());
    }
}
