/*
 * Turns logging calls into rows in the local statistics table and hands batches of those rows back
 * for upload. A single shared instance owns one StatisticsDBHelper, created by init, which must
 * run before any write, read or delete because the helper field is unset until then. writeLog
 * stamps each event with the current time, the user id from SettingManager and a sample of 1,
 * stores it, and asks the listener to flush once the table holds fifty or more rows.
 * getStatisticsLogs returns at most 2000 of the newest rows up to an index and deletes the older
 * excess. composeLog renders a batch as a JSON array string.
 */
package com.raldeza.bobo.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.AppUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 统计日志。将日志写入本地数据库，等待发送。
 */
class StatisticsLog {
    private static final boolean DEBUG = false;
    private static final String TAG = "StatisticsLog";
    
    /**
     * Row count at or above which a write notifies the listener. Each further write notifies again
     * while the count stays there.
     */
    private static final int MAX_LOG_LINES = 50;
    //每次上传的最大日志行数。
    private static final int MAX_UPLOAD_LOG_LINES = 2000;
    
    private StatisticsDBHelper mDbHelper;
    private StatisticsStatusListener mStatisticsStatusListener;
    
    /**
     * Created eagerly when the class loads, so getInstance normally returns it straight away.
     */
    private static StatisticsLog gStatisticsLog = new StatisticsLog();
    private static Object initLockObj = new Object();
    
    private StatisticsLog(){
        
    }

    /**
     * 构造Log字符串。
     * 格式：[{"time":1326972058276,"uid":90223,"identifier":"Player.play.music","sample":5,"value":52,"extra1":"abc","extra2":"123"},{"time":1326972058276,"uid":90223,"identifier":"Player.play.music","sample":5,"value":5,"extra1":"aaaa"}]
     * 
     * @param logs
     * @return
     */
    public static String composeLog(List<StatisticsData> logs){
        // Null or empty input returns null, which StatisticsLogUtils.flush treats as nothing to
        // upload.
        if(logs == null || logs.size() == 0){
            return null;
        }
        // The builder is borrowed from AppUtil.lock and handed back by recycle once the string has
        // been taken.
        StringBuilder builder = AppUtil.lock.obtain();
        builder.append("[");
        for(StatisticsData log : logs){
            builder.append("{");
            builder.append("\"time\":").append(log.time).append(",");
            // uid is written only when positive and each extra only when non-empty. The identifier
            // and extras go through JSONObject.quote so that quotes and control characters are
            // escaped.
            if(log.userId > 0){
                builder.append("\"uid\":").append(log.userId).append(",");
            }
            builder.append("\"identifier\":").append(JSONObject.quote(log.identifier)).append(",");
            builder.append("\"sample\":").append(log.sample).append(",");
            builder.append("\"value\":").append(log.value).append(",");
            if(!TextUtils.isEmpty(log.extra1)){
                builder.append("\"extra1\":").append(JSONObject.quote(log.extra1)).append(",");
            }
            
            if(!TextUtils.isEmpty(log.extra2)){
                builder.append("\"extra2\":").append(JSONObject.quote(log.extra2)).append(",");
            }
            
            if(!TextUtils.isEmpty(log.extra3)){
                builder.append("\"extra3\":").append(JSONObject.quote(log.extra3)).append(",");
            }
            if(!TextUtils.isEmpty(log.extra4)){
            	builder.append("\"extra4\":").append(JSONObject.quote(log.extra4)).append(",");
            }
            if(!TextUtils.isEmpty(log.extra5)){
            	builder.append("\"extra5\":").append(JSONObject.quote(log.extra5)).append(",");
            }
            
            // Every field ended with a comma. This drops the last one before closing the object,
            // and the line after the loop drops the comma after the last object. One event with
            // time 5, identifier a, sample 1, value 2 and nothing else gives
            // [{"time":5,"identifier":"a","sample":1,"value":2}].
            builder.deleteCharAt(builder.length() - 1);
            builder.append("}");
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");
        
        String result =  builder.toString();
        AppUtil.lock.recycle(builder);
        return result;
    }
    
    public static StatisticsLog getInstance(){
        if(gStatisticsLog == null){
            synchronized(initLockObj){
                if(gStatisticsLog == null){
                    gStatisticsLog = new StatisticsLog();
                }
            }
        }
        return gStatisticsLog;
    }
    
    /**
     * 记录日志。将其写入到本地缓存中。
     *
     * @param identifier Command Code。
     * @param value 值 
     * @param expandFields 所需扩展字段。
     * @return 成功写入的Log。
     */
    public static String log(String identifier,int value, HashMap<String, String> expandFields){
        return getInstance().writeLog(identifier, value, expandFields);
    }

    private String writeLog(String identifier,int value, HashMap<String, String> expandFields){
        // An empty identifier stores nothing and returns null.
        if(TextUtils.isEmpty(identifier)){
            return null;
        }
        
        StatisticsData log = new StatisticsData();
        log.time = System.currentTimeMillis();
        log.userId = SettingManager.getInstance().getUserId();
        log.identifier = identifier;
        // sample is always 1 here, whatever the caller put in expandFields.
        log.sample = 1;
        log.value = value;
        
        // Only the keys extra1 to extra5 are read. Any other key in the map, such as sample or
        // expand, is ignored.
        if(expandFields != null){
            String temp = null;
            temp = expandFields.get("extra1");
            if(temp != null){
                log.extra1 = temp;
            }
            
            temp = expandFields.get("extra2");
            if(temp != null){
                log.extra2 = temp;
            }
            
            temp = expandFields.get("extra3");
            if(temp != null){
                log.extra3 = temp;
            }
            
            temp = expandFields.get("extra4");
            if(temp != null){
            	log.extra4 = temp;
            }
            
            temp = expandFields.get("extra5");
            if(temp != null){
            	log.extra5 = temp;
            }
        }
        
        long pos = mDbHelper.insertLog(log);
        String result = null;
        // A negative insert result leaves the return value null. The row count is still checked
        // either way.
        if(pos >= 0){
            result = log.toString();
        }
        
        // Counted after the insert, so the write that brings the table to fifty rows triggers the
        // callback. The listener runs on the caller's thread.
        long count = mDbHelper.getLogCount();
        if(count >= MAX_LOG_LINES){
            if(mStatisticsStatusListener != null){
                mStatisticsStatusListener.onShouldFlushLogToServer();
            }
        }
        
        return result;
    }


    public void clear(){
        mDbHelper.clear();
        
    }

    /**
     * 删除已经成功上传到服务器的数据库log。
     * 
     * @param logs
     */
    public void deleteLogs(List<StatisticsData> logs){
        mDbHelper.deleteLog(logs);
    }


    /**
     * Returns -1 if the max query failed.
     */
    public long getCurrentMaxIndex(){
        return mDbHelper.getMaxIndex();
    }

    /**
     * 获取索引不大于maxIndex的StatisticsLog列表。
     * 
     * @param maxIndex 最大index。
     * @return
     */
    public List<StatisticsData> getStatisticsLogs(long maxIndex){
        List<StatisticsData> logs =  mDbHelper.getPreLogs(maxIndex);
        
        // Rows arrive newest first, so the tail past index 2000 holds the oldest rows, and those
        // are deleted without being uploaded. With 2500 rows, the 500 oldest are deleted and the
        // 2000 newest are returned.
        if(logs != null && logs.size() > MAX_UPLOAD_LOG_LINES){
        	//删除log 查看log是否超最大上传条数，
        	List<StatisticsData> removeList = logs.subList(MAX_UPLOAD_LOG_LINES, logs.size());
        	mDbHelper.deleteLog(removeList);
        	// The returned list is a subList view of the list read from the table.
        	logs = logs.subList(0, MAX_UPLOAD_LOG_LINES);
        }
        
        return logs;
    }

    public void init(Context context) {
        // Each call replaces the helper, and with it the lock that the helper holds.
        mDbHelper = new StatisticsDBHelper(context);
    }

    public void setStatisticStatusListener(StatisticsStatusListener listener){
        // May be null, in which case writeLog skips the callback.
        mStatisticsStatusListener = listener;
    }
     
}
