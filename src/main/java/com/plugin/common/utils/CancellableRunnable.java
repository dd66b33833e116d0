package com.plugin.common.utils;

/**
 * Wraps a runnable and runs it unless cancelled. Equality and hash code
 * follow the wrapped runnable.
 */
public class CancellableRunnable implements Runnable
{
    
    private String name;
    private final Runnable runnable;
    private boolean cancelled;
    
    public CancellableRunnable(Runnable runnable)
    {
        this(runnable, null);
    }
    
    /**
     * Construct a 'cancellable' Runnable instance.
     * 
     * @param runnable The implementation to delegate the run to.
     * @param name the name of the task.
     */
    public CancellableRunnable(Runnable runnable, String name)
    {
        this.name = name;
        this.runnable = runnable;
        this.cancelled = false;
    }
    
    public boolean equals(Object o)
    {
        boolean result = false;
        if (this == o)
        {
            result = true;
        }
        else if (o != null && getClass() == o.getClass())
        {
            CancellableRunnable that = (CancellableRunnable)o;
            // Two wrappers are equal when their runnables are equal; name and cancelled state are
            // ignored, so a task is found by its runnable.
            if (this.runnable != null ? !this.runnable
                    .equals(that.runnable) : that.runnable != null)
            {
                result = false;
            }
            else
            {
                result = true;
            }
        }
        return result;
    }
    
    public int hashCode()
    {
        // Must match equals: hash only the wrapped runnable, with 0 for null.
        return (runnable != null ? runnable.hashCode() : 0);
    }
    
    public void run()
    {
        // Checked only at start; cancelling has no effect on a run already in progress.
        if (!cancelled)
        {
            runnable.run();
        }
    }
    
    public String toString()
    {
        // A wrapper built around null throws NullPointerException here and in run().
        return runnable.toString();
    }
}
