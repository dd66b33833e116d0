/*
 * Wraps a LocalDbTable named "statistics" so the logging layer can insert, count, read, trim and
 * delete stored statistics rows. Every table call runs inside a block synchronized on one lock
 * object, so calls made on the same helper from different threads never overlap. Rows are keyed by
 * the table's _id. insertLog returns the new _id and getMaxIndex reads the current highest one.
 * getPreLogs and deleteLog then use that value and those ids to read and remove a batch.
 */
package com.raldeza.bobo.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.plugin.cache.LocalDbTable;

import java.util.ArrayList;
import java.util.List;

class StatisticsDBHelper {
    private LocalDbTable mDBTableOperator;
    /**
     * Guards every table access in this helper. Each helper has its own lock, so two helpers on
     * the same table would not exclude each other.
     */
    private Object mDbAccessLockObject = new Object();

    public StatisticsDBHelper(Context context) {
        mDBTableOperator = new LocalDbTable(context, "statistics");
    }
    
    public void clear(){
        synchronized (mDbAccessLockObject) {
            // A null where clause and null arguments delete every row.
            mDBTableOperator.delete(null, null);
        }
    }

    /**
     * 删除指定的log行。
     * 
     * @param logs
     * @return 成功删除的行数。
     */
    public int deleteLog(List<StatisticsData> logs){
        int result = 0;
        // A null or empty list returns 0 without touching the table, which also keeps the IN list
        // below from being empty.
        if(logs != null && logs.size() > 0){
            StringBuilder whereSb = new StringBuilder();
            for(StatisticsData log : logs){
                whereSb.append(log.id).append(",");
            }
            // Each id was followed by a comma and this drops the last one, so ids 4 and 7 give
            // "4,7" and the clause _id in (4,7).
            whereSb.deleteCharAt(whereSb.length() - 1);
            
            String whereClause = "_id in (" + whereSb.toString() + ")";
            
            synchronized (mDbAccessLockObject) {
                result = mDBTableOperator.delete(whereClause, null);
            }
        }
        return result;
    }

    /**
     * 获取当前Log行数。
     * @return
     */
    public int getLogCount() {
        int result = 0;
        Cursor cursor = null;
        try {
            synchronized (mDbAccessLockObject) {
                // Reads every row only to count them. Any exception is printed and the count stays
                // 0.
                cursor = mDBTableOperator.query(null,null,null);
                if (cursor != null) {
                    result = cursor.getCount();
                } else {
                    result = 0;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 获取当前Log的最大索引值。
     * 
     * @return
     */
    public long getMaxIndex(){
        Cursor cursor = null;
        long result = -1;
        
        String[] projection = new String[]{
                "max(_id)"
        };
        
        try {
            synchronized (mDbAccessLockObject) {
                // Projects the single column max(_id), so the first column of the first row holds
                // the highest _id. On an exception or a null cursor the result stays -1.
                cursor = mDBTableOperator.query(projection,null,null,null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    result = cursor.getLong(0);
                } else {
                    result = -1;
                }
            }
    
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return result;
    }

    public List<StatisticsData> getPreLogs(long maxIndex) {
        List<StatisticsData> result = new ArrayList<StatisticsData>();
        Cursor cursor = null;
        // Selects rows with _id up to and including maxIndex, newest first. StatisticsLog relies
        // on this order when it trims the oldest rows past its upload limit.
        String selection = "_id<=?";
        String[] selectionArgs = new String[]{String.valueOf(maxIndex)};
        String orderBy = "_id DESC";

        try {
            synchronized (mDbAccessLockObject) {
                cursor = mDBTableOperator.query(selection, selectionArgs, orderBy);
                if (cursor != null) {
                    // Column positions are looked up once, before the loop, rather than for each
                    // row.
                    int idPos = cursor.getColumnIndex("_id");
                    int timePos = cursor.getColumnIndex("time");
                    int userIdPos = cursor.getColumnIndex("uid");
                    int identifierPos = cursor.getColumnIndex("identifier");
                    int samplePos = cursor.getColumnIndex("sample");
                    int valuePos = cursor.getColumnIndex("value");
                    int extra1Pos = cursor.getColumnIndex("extra1");
                    int extra2Pos = cursor.getColumnIndex("extra2");
                    int extra3Pos = cursor.getColumnIndex("extra3");
                    int extra4Pos = cursor.getColumnIndex("extra4");
                    int extra5Pos = cursor.getColumnIndex("extra5");
                    
                    StatisticsData statisticsLog;
                    while (cursor.moveToNext()) {
                        statisticsLog = new StatisticsData();
                        statisticsLog.id = cursor.getLong(idPos);
                        statisticsLog.time = cursor.getLong(timePos);
                        statisticsLog.userId = cursor.getLong(userIdPos);
                        statisticsLog.identifier = cursor.getString(identifierPos);
                        statisticsLog.sample = cursor.getInt(samplePos);
                        statisticsLog.value = cursor.getInt(valuePos);
                        statisticsLog.extra1 = cursor.getString(extra1Pos);
                        statisticsLog.extra2 = cursor.getString(extra2Pos);
                        statisticsLog.extra3 = cursor.getString(extra3Pos);
                        statisticsLog.extra4 = cursor.getString(extra4Pos);
                        statisticsLog.extra5 = cursor.getString(extra5Pos);
                        result.add(statisticsLog);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 插入一条log。
     * 
     * @param log 要插入的数据。
     * @return 返回新插入log的索引值。
     */
    public long insertLog(StatisticsData log){
        long result = -1;
        
        // A null log returns -1 without a write.
        if(log == null){
            return result;
        }
        //设置行内容
        ContentValues values = new ContentValues();
        // _id is not put, so the table assigns it. The extra fields may be null.
        values.put("time", log.time);
        values.put("uid", log.userId);
        values.put("identifier", log.identifier);
        values.put("sample", log.sample);
        values.put("value", log.value);
        values.put("extra1", log.extra1);
        values.put("extra2", log.extra2);
        values.put("extra3", log.extra3);
        values.put("extra4", log.extra4);
        values.put("extra5", log.extra5);
        
        //进行插入
        synchronized(mDbAccessLockObject){
            // writeLog treats a negative result here as a failed insert.
            result = mDBTableOperator.insert(values);
        }
        
        return result;
    }
}
