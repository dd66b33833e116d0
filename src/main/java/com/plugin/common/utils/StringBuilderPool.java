/*
 * Reuses StringBuilder objects. obtain takes the most recently recycled builder, or allocates a
 * new one with capacity 256, and recycle returns a builder to the pool. Both methods lock on the
 * pool list, and both clear the builder to length 0.
 */
package com.plugin.common.utils;

import java.util.ArrayList;
import java.util.List;

public class StringBuilderPool {
    private List<CharSequence> pool = new ArrayList<CharSequence>();
    /**
     * Counts builders ever allocated by obtain, not the number currently pooled.
     */
    private int total = 0;
    
    public StringBuilder obtain(){
        synchronized (pool) {
            int size = pool.size();
            StringBuilder toR;
            if(size >0){
                toR = (StringBuilder) pool.remove(size-1);
            }else{
                toR = new StringBuilder(256);//初始长度
                total++;
            }
            toR.setLength(0);
            return toR;
        }
    }
    
    public boolean recycle(CharSequence str){
        boolean toR = false;
        // Any other CharSequence type is refused and false is returned. Recycling the same builder
        // twice adds it to the list twice.
        if(str != null && str instanceof StringBuilder){
            synchronized (pool) {
                pool.add(str);
                ((StringBuilder)str).setLength(0);
            }
            toR = true;
        }
        return toR;
    }

    @Override
    public String toString() {
        return "StringBuilderPool [mStringPool=" + pool + ", mTotal=" + total + "]";
    }
    
}
