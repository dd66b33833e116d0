package com.raldeza.bobo.model.notifycenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.plugin.cache.LocalDbTable;
import com.raldeza.bobo.api.News;
import com.raldeza.bobo.setting.SettingManager;

import java.util.ArrayList;

/**
 * 该类为本地数据库操作数据库类，所以该类可直接进行数据库操作
 *
 */
final class NotifyDataHelper {

    private LocalDbTable db;

    /**
     * 构造函数
     * @param ctx 上下文
     */
    NotifyDataHelper(Context ctx) {
        db = new LocalDbTable(ctx, "notify");
    }

    /**
     * 判断newslist是否存在，如果存在则对其进行过滤
     * @param newsList 需要过滤的newlist
     * @return
     */
    ArrayList<News> filterNewNews(News[] newsList) {
        ArrayList<News> listNews = new ArrayList<News>();
        int listSize = newsList.length;
        for (News news : newsList) {
            Cursor cursor = null;
            try {
                String where = Columns.ID + " =?";

                String[] whereArgs = { String.valueOf(news.id) };

                cursor = db.query(where, whereArgs, null);
                if(cursor == null || !cursor.moveToNext())
                	listNews.add(news);
            } catch (Exception e) {
                e.printStackTrace();
                // 出错时停止过滤，返回已过滤的部分
                return listNews;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return listNews;
    }

    /**
     * 根据用户ID 删除本地数据库中数据
     * @return
     */
    boolean clearUserMsgs() {
    	
    	if (SettingManager.getInstance().getUserId() > 0) {		
		String where = Columns.USERID + " =?";
		
			String[] whereArgs = { String.valueOf(SettingManager.getInstance()
				.getUserId()) };
			db.delete(where, whereArgs);
		}

        return false;
    }

    /**
     * 根据id删除News
     * @param newsId 需要删除的新闻ID
     * @return
     */
    boolean deleteMsgById(long newsId) {
        String where = Columns.ID + " =?";
        String[] whereArgs = { String.valueOf(newsId) };
        db.delete(where, whereArgs);
        return true;
    }

    /**
     * 根据ID 更新该ID消息的状态
     * @param rowID 消息的ID
     * @param status 消息的新状态
     * @return 是否更新成功
     */
    boolean updateMsgStatus(long rowID, int status) {
        String where = Columns.ID + " =?";
        String[] whereArgs = { String.valueOf(rowID) };
        try {
            ContentValues values = new ContentValues();
            final String s = Columns.STATUS;
            values.put(s, status);
            int rows = db.update(values, where, whereArgs);
            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取当前用户的全部消息
     * @return 全部消息
     */
    ArrayList<NotifyItem> queryAllMsgs() {
        ArrayList<NotifyItem> notifyList = new ArrayList<NotifyItem>();
        Cursor cursor = null;
        try {
            // 确保查询userID为user最后一次进入该功能时的userID
            String where = Columns.USERID + " =?";
            String[] whereArgs = { String.valueOf(SettingManager.getInstance()
                    .getUserId()) };
            cursor = db.query(where, whereArgs, Columns.CREATETIME + " desc");
            if (cursor != null) {
            	
                final int index_id 		= cursor.getColumnIndex(Columns.ID);
                final int index_type 	= cursor.getColumnIndex(Columns.TYPE);
                final int index_time 	= cursor.getColumnIndex(Columns.CREATETIME);
                final int index_sId 	= cursor.getColumnIndex(Columns.SOURCEID);
                final int index_status 	= cursor.getColumnIndex(Columns.STATUS);
                final int index_content = cursor.getColumnIndex(Columns.CONTENT);
                final int index_fromId 	= cursor.getColumnIndex(Columns.FROMUSERID);
                final int index_url 	= cursor.getColumnIndex(Columns.FROMPHOTOURL);
                final int index_fowner 	= cursor.getColumnIndex(Columns.FEEDOWNERID);
                final int index_uid 	= cursor.getColumnIndex(Columns.USERID);
                final int index_sound 	= cursor.getColumnIndex(Columns.SOUNDURL);
                final int index_du 		= cursor.getColumnIndex(Columns.DURATION);
                final int index_follow 	= cursor.getColumnIndex(Columns.FOLLOWINGSTATUS);

                while (cursor.moveToNext()) {
                    NotifyItem item = new NotifyItem();
                    item.id = cursor.getLong(index_id);
                    item.type = cursor.getInt(index_type);
                    item.createTime = cursor.getLong(index_time);
                    item.sourceId = cursor.getLong(index_sId);
                    item.isRead = (cursor.getInt(index_status) == 1);
                    item.content = cursor.getString(index_content);
                    item.fromId = cursor.getLong(index_fromId);
                    item.fromPhotoUrl = cursor.getString(index_url);
                    item.feedOwnerId = cursor.getLong(index_fowner);
                    item.userId = cursor.getLong(index_uid);
                    item.soundUrl = cursor.getString(index_sound);
                    item.duration = cursor.getInt(index_du);
                    item.followingStatus = (cursor.getInt(index_follow) == 0);
                    notifyList.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return notifyList;
    }
    
    boolean updateMsgFollowingStatus(long rowID,int status){
    	
    	String where = Columns.ID + " =?";
        String[] whereArgs = { String.valueOf(rowID) };
        try {
            ContentValues values = new ContentValues();
            final String s = Columns.FOLLOWINGSTATUS;
            values.put(s, status);
            int rows = db.update(values, where, whereArgs);
            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 将数据信息插入数据库
     * @param newsList
     * @return
     */
    boolean insertMsgs(News[] newsList) {
    	
    	int size = newsList.length;// 得到数量，如果为空则不做相应
    	if(size == 0){
    		return true;
    	}
        
        ContentValues[] values = new ContentValues[size];
        
        for(int i = 0 ;i < size ;i++){
        	ContentValues value = new ContentValues();
        	News news = newsList[i];
        	value.put(Columns.ID, news.id);
        	value.put(Columns.TYPE, news.type);
        	value.put(Columns.CREATETIME, news.createTime);
        	value.put(Columns.SOURCEID, news.sourceId);
        	value.put(Columns.STATUS, news.isRead ? 1 :0 );
        	value.put(Columns.CONTENT, news.content);
        	value.put(Columns.FROMUSERID, news.fromId);
        	value.put(Columns.FROMPHOTOURL, news.fromPhotoUrl);
        	value.put(Columns.USERID, SettingManager.getInstance().getUserId());
        	value.put(Columns.FEEDOWNERID, news.feedOwnerId);
        	value.put(Columns.SOUNDURL, news.soundUrl);
        	value.put(Columns.DURATION, news.duration);
        	value.put(Columns.FOLLOWINGSTATUS, news.followingStatus ? 0: 1);
        	values[i] = value;
        }
        try {
        	db.bulkInsert(values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return false;
    }

    // 本地消息数据库
    static class Columns {
        final static String ID           = "id";
        final static String TYPE         = "type";
        final static String CREATETIME   = "createTime";
        final static String SOURCEID     = "sourceId";
        final static String STATUS       = "status";
        final static String CONTENT      = "content";
        final static String FROMUSERID   = "fromId";
        final static String FROMPHOTOURL = "fromPhotoUrl";
        final static String USERID       = "userId";
        final static String FEEDOWNERID  = "feedOwnerId";
        final static String SOUNDURL     = "soundUrl";
        final static String DURATION     = "duration";
        final static String FOLLOWINGSTATUS     = "followingStatus";
    }
}
