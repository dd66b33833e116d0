/*
 * Callback that StatisticsLog invokes after a write once the stored rows reach fifty.
 */
package com.raldeza.bobo.statistics;

public interface StatisticsStatusListener{
    
    /**
     * 回调函数。当本地Log记录到达上限时，触发。
     */
    void onShouldFlushLogToServer();
    
}
