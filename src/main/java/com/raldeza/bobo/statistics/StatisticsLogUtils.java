/*
 * Public front end for statistics logging and upload. The logAction overloads gather extra fields
 * into a map, print them at debug level and store the event through StatisticsLog. flush records
 * the current highest row index. Unless an upload worker is already running, it starts one on
 * CustomThreadPool that uploads the rows up to each queued index and deletes them when the server
 * reports result 0. startUpdateStatisAlarm schedules a broadcast every fifteen minutes, which
 * UpdateStatisReceiver turns into a flush. init must run before any logging or flushing, since it
 * creates the database helper they use.
 */
package com.raldeza.bobo.statistics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.sys.StatLogBuilder;
import com.raldeza.bobo.api.sys.SysStatLogResponse;
import com.raldeza.bobo.config.AppConfig;
import com.raldeza.bobo.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StatisticsLogUtils {
    
    /**
     * Fifteen minutes in milliseconds (900000), used as both the first delay and the repeat
     * interval of the alarm.
     */
    private static final int UPLOAD_STATIS_LOG_DELAY = 15 * 60 * 1000;
    
    /**
     * True while an upload worker is running. The check-and-set in flush and the reset in the
     * worker both happen under a lock on this object.
     */
    static AtomicBoolean mIsFlushing = new AtomicBoolean(false);
    /**
     * Queue of pending max indices. pushFlushingTask keeps it to at most one entry, the largest.
     */
    private static List<Long> mFlushingTask = new ArrayList<Long>();
    
    /**
     * 取消定时收集日志
     * @param context
     */
    public static void cancelUpdateStatisAlarm(Context context) {
        Intent intent = new Intent();
        intent.setAction(UpdateStatisReceiver.UPDATE_STATIS_ACTION);
        // Uses the same action, request code 0 and flags 0 as startUpdateStatisAlarm, so this
        // PendingIntent matches the scheduled one and cancel removes it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pendingIntent);
    }
    
    public static void clear(){
        StatisticsLog.getInstance().clear();
    }
    
    public static void flush(final Context context){
        // The index is queued before the running check, so an index pushed while a worker is
        // active is picked up by that worker's next pop instead of being lost.
        pushFlushingTask(StatisticsLog.getInstance().getCurrentMaxIndex());
        
        // Only the caller that changes the flag from false to true starts a worker.
        synchronized(mIsFlushing){
            if(mIsFlushing.get()){
                return;
            }else{
                mIsFlushing.set(true);
            }
        }
        
        Runnable runnable = new CancellableRunnable(new Runnable() {

            @Override
            public void run() {
                long maxIndex;
                while(true){
                    // The pop and the flag reset share this lock with the check in flush. A
                    // concurrent flush therefore either sees the flag still set and leaves its
                    // index for this loop, or sees it cleared and starts a new worker.
                    synchronized(mIsFlushing){
                        maxIndex = popFlushingTask();
                        // -1 means the queue is empty.
                        if(maxIndex < 0){
                            mIsFlushing.set(false);
                            break;
                        }
                    }
                    // Runs outside the lock, so new flush calls can queue indices during a slow
                    // upload.
                    flush(context, maxIndex);
                }
            }
            
        });
        CustomThreadPool.getInstance().execute(runnable);
    }

    static void flush(Context context, long maxIndex) {
        try{
            // Reads at most 2000 rows with _id up to maxIndex. Any older excess is deleted inside
            // this call.
            List<StatisticsData> logs = StatisticsLog.getInstance().getStatisticsLogs(maxIndex);
            
            String log = StatisticsLog.composeLog(logs);
            
            if(!TextUtils.isEmpty(log)){
                //上传日志内容。
                try{
                    StatLogBuilder builder = new StatLogBuilder(log.toString(), generateClientInfo(context));
                    SysStatLogResponse res = InternetClient.execute(context, builder.getRequest());
                    // Rows are deleted only on a non-null response whose result is 0. On any other
                    // outcome they stay in the table and are sent again by a later flush.
                    if(res != null && res.result == 0){
                        StatisticsLog.getInstance().deleteLogs(logs);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            // Any failure is printed and swallowed, so the worker loop keeps draining the queue.
            e.printStackTrace();
        }
    }
    
    private static String generateClientInfo(Context context){
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        //设备唯一码 先取mac地址 如果mac地址为空 就从IMEI中读取
        String mac = AppUtil.getMacAddress(context);
        String uniqid = mac;
        if(TextUtils.isEmpty(uniqid)){
            uniqid = AppUtil.getImei(context);
        }
        builder.append("\"uniqid\":\"").append(uniqid).append("\"").append(",");
        // The mac field is written only when a MAC address was found, and uniqid then equals it.
        if(!TextUtils.isEmpty(mac)){
            builder.append("\"mac\":\"").append(AppUtil.getMacAddress(context)).append("\"").append(",");
        }
        builder.append("\"model\":\"").append(android.os.Build.MODEL).append("\"").append(",");
        builder.append("\"os\":\"").append(android.os.Build.VERSION.RELEASE).append("\"").append(",");
        builder.append("\"from\":\"").append(AppConfig.fromId).append("\"").append(",");
        builder.append("\"version\":\"").append(AppUtil.getVersionName(context)).append("\"");
        
        builder.append("}");
        return builder.toString();
    }
    
    
    /**
     * 生成随机样本的客户端信息
     * @param context
     * @return
     */
    public static String generateSampleClientInfo(Context context) {
    	
    	StringBuilder builder = new StringBuilder();
    	builder.append("{");
    	//设备唯一码 先取mac地址 如果mac地址为空 就从IMEI中读取
    	String uniqid = AppUtil.getMacAddress(context);
    	if(TextUtils.isEmpty(uniqid)){
    		uniqid = AppUtil.getImei(context);
    	}
    	builder.append("\"uniqid\":\"").append(uniqid).append("\"").append(",");
    	
    	// Unlike generateClientInfo, this leaves out mac, model and os.
    	builder.append("\"from\":\"").append(AppConfig.fromId).append("\"").append(",");
    	builder.append("\"version\":\"").append(AppUtil.getVersionName(context)).append("\"");
    	builder.append("}");
        return builder.toString();
    }

    public static void init(Context context) {
        StatisticsLog.getInstance().init(context);
    }
    
    
    public static String logAction(StatisticsData statisticsData){
        // The map is always created, even when no field is set. It carries sample and expand,
        // which printLog prints but StatisticsLog.log does not store.
        HashMap<String, String> expandFields = new HashMap<String, String>();
        // A zero sample is left out of the map.
        if(statisticsData.sample != 0){
            expandFields.put("sample", String.valueOf(statisticsData.sample));
        }

        if(!TextUtils.isEmpty(statisticsData.extra1)){
            expandFields.put("extra1", statisticsData.extra1);
        }

        if(!TextUtils.isEmpty(statisticsData.extra2)){
            expandFields.put("extra2", statisticsData.extra2);
        }
        
        if(!TextUtils.isEmpty(statisticsData.extra3)){
            expandFields.put("extra3", statisticsData.extra3);
        }
        
        if(!TextUtils.isEmpty(statisticsData.extra4)){
        	expandFields.put("extra4", statisticsData.extra4);
        }
        
        if(!TextUtils.isEmpty(statisticsData.extra5)){
        	expandFields.put("extra5", statisticsData.extra5);
        }
        
        if(!TextUtils.isEmpty(statisticsData.expand)){
        	expandFields.put("expand", statisticsData.expand);
        }
        
        return logAction(statisticsData.identifier,statisticsData.value,expandFields);
    }
    
    /**
     * 记录一个操作。
     * 
     * @param identifier 操作唯一标识符。
     * @param value 操作的值
     * @param extra1 操作其它需要的附加参数。
     * @param extra2 操作其它需要的附加参数。
     * @return 返回写入的日志内容。
     */
    public static String logAction(String identifier, int value, String extra1, String extra2, String extra3, String extra4, String extra5){
        HashMap<String, String> expandFields = null;
        // Extras are passed on only when at least one of extra1 to extra5 is non-empty.
        if(!TextUtils.isEmpty(extra1) || !TextUtils.isEmpty(extra2) || !TextUtils.isEmpty(extra3)
                || !TextUtils.isEmpty(extra4) || !TextUtils.isEmpty(extra5)){
            expandFields = new HashMap<String, String>();
            if(!TextUtils.isEmpty(extra1)){
                expandFields.put("extra1", extra1);
            }

            if(!TextUtils.isEmpty(extra2)){
                expandFields.put("extra2", extra2);
            }
            
            if(!TextUtils.isEmpty(extra3)){
            	expandFields.put("extra3", extra3);
            }
            
            if(!TextUtils.isEmpty(extra4)){
            	expandFields.put("extra4", extra4);
            }
            
            if(!TextUtils.isEmpty(extra5)){
            	expandFields.put("extra5", extra5);
            }
        }
        
        // A null map makes printLog print only the identifier and value, and the stored row then
        // has no extras.
        return logAction(identifier,value,expandFields);
    }
    
    /**
     * 记录一个操作。
     * 
     * @param identifier 操作唯一标识符。
     * @param value 操作的值
     * @param expandFields 更多扩展字段。
     * @return 返回写入的日志内容。
     */
    public static String logAction(String identifier, int value, HashMap<String, String> expandFields){
    	
    	// The fields are printed before the write, whether or not the write succeeds.
    	LogUtil.printDebug("---------->statisticsData:\n" +  printLog(identifier, value, expandFields));
    	
        // Returns the stored event's toString, or null for an empty identifier or a failed insert.
        return StatisticsLog.log(identifier,value,expandFields);
    }
    
    /**
     * 记录一个行为，并即时触发上传log到服务器。
     * 
     * @param context
     * @param statisticsData 统计数据。
     */
    public static void logActionInTime(Context context,StatisticsData statisticsData){
        StatisticsLogUtils.logAction(statisticsData);
        // The event is written first, so the max index that flush reads includes it.
        StatisticsLogUtils.flush(context);
    }

    /**
     * Removes and returns the head of the queue, or -1 when it is empty. It is synchronized on the
     * class, as pushFlushingTask is.
     */
    synchronized static long popFlushingTask() {
        // Recreated if null, so a pop never fails on a missing list.
        if(mFlushingTask == null){
            mFlushingTask = new ArrayList<Long>();
        }
        if(mFlushingTask.size() == 0){
            return -1;
        }
        long result = mFlushingTask.get(0);
        mFlushingTask.remove(0);
        return result;
    }


    private static String printLog(String identifier, int value,
    		HashMap<String, String> expandFields) {
    	
    	StringBuilder builder = new StringBuilder();
    	builder.append("              identifier="+identifier+",value="+value+"\n");
    	// 没有扩展字段时只输出标识符和值
    	if (expandFields == null) {
    		return builder.toString();
    	}
    	// Keys are printed in a fixed order, whatever the map's iteration order.
    	if (expandFields.containsKey("sample")) {
    		builder.append("              sample=" + expandFields.get("sample") + "\n");
    	}

    	if (expandFields.containsKey("extra1")) {
    		builder.append("              extra1=" + expandFields.get("extra1") + "\n");
    	}
    	if (expandFields.containsKey("extra2")) {
    		builder.append("              extra2=" + expandFields.get("extra2") + "\n");
    	}
    	if (expandFields.containsKey("extra3")) {
    		builder.append("              extra3=" + expandFields.get("extra3") + "\n");
    	}
    	if (expandFields.containsKey("extra4")) {
    		builder.append("              extra4=" + expandFields.get("extra4") + "\n");
    	}
    	if (expandFields.containsKey("extra5")) {
    		builder.append("              extra5=" + expandFields.get("extra5") + "\n");
    	}
    	
    	if (expandFields.containsKey("expand")) {
    		builder.append("              expand=" + expandFields.get("expand") + "\n");
    	}

    	return builder.toString();
    }

    synchronized private static void pushFlushingTask(long value) {
        if(mFlushingTask == null){
            mFlushingTask = new ArrayList<Long>();
        }
        mFlushingTask.add(value);
        // With more than one entry, the queue collapses to its maximum: holding [10] and pushing 7
        // gives [10,7], then [10]. One upload up to the largest index reads every row a smaller
        // index would.
        if(mFlushingTask.size()>1){
            long maxValue = mFlushingTask.get(0);
            for(Long item : mFlushingTask){
                maxValue = maxValue < item ? item : maxValue;
            }
            mFlushingTask.clear();
            mFlushingTask.add(0, maxValue);
        }
    }

    public static void setStatisticStatusListener(StatisticsStatusListener listener){
        // StatisticsLog invokes the listener after a write once the stored rows reach fifty.
        StatisticsLog.getInstance().setStatisticStatusListener(listener);
    }

    public static void startUpdateStatisAlarm(Context context) {
        // Cancelling first leaves only one repeating schedule for this PendingIntent.
        StatisticsLogUtils.cancelUpdateStatisAlarm(context);
        Intent intent = new Intent();
        intent.setAction(UpdateStatisReceiver.UPDATE_STATIS_ACTION);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,intent, 0);
        long firstTime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device. The first broadcast
        // comes 15 minutes after this call, then one follows every 15 minutes.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstTime + UPLOAD_STATIS_LOG_DELAY, UPLOAD_STATIS_LOG_DELAY, pi);
    }
    
}
