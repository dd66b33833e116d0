/*
 * Sets the Android priority from its factory as the first step of run, so the priority applies to
 * this running thread itself.
 */
package com.plugin.common.utils;

import android.os.Process;

class PriorityThread extends Thread
{
    final NamedThreadFactory factory;
    
    PriorityThread(NamedThreadFactory factory, Runnable runnable, String name)
    {
        super(runnable, name);
        this.factory = factory;
    }
    
    @Override
    public void run()
    {
        Process.setThreadPriority(factory.priority);
        super.run();
    }
}
