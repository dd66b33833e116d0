/*
 * Hands out ids starting at 1 and resets to 1 once the stored value reaches 2^30 - 1, so returned
 * values stay between 1 and 2^30 - 2.
 */
package com.plugin.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

class SequenceCounter
{
    private final int limit = ((1<<30) -1);
    
    private final AtomicInteger counter = new AtomicInteger(1);
    
    public int next()
    {
        if (counter.get() >= limit)
        {
            counter.set(1);
        }
        return counter.getAndIncrement();
    }
}
