/*
 * Defines the schema of the local SQLite file info.db and how it is rebuilt. SQLiteOpenHelper
 * calls onCreate when the file has no tables yet and onUpgrade when the stored version is below
 * DB_VERSION. onUpgrade drops every table that onCreate makes and then calls onCreate, so an
 * upgrade discards all stored rows instead of migrating them. DatabaseProxy holds an instance of
 * this helper and opens the database through it.
 */
package com.plugin.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.setting.SettingManager;

class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes every existing install run onUpgrade on its next open, which wipes
     * all tables listed there.
     */
    private final static int DB_VERSION = 29;
    private final static String DB_NAME = "info.db";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.printInfoTag("db", "onCreate");

        // PushMessage
        String Table_Create = "create table pushmessage (_id INTEGER primary key autoincrement, content TEXT, time INTEGER not null, side INTEGER not null)";
        db.execSQL(Table_Create);

        // Recently @ users
        String Table_RecentlyUser = "CREATE TABLE recently_at_list(user_id INTEGER PRIMARY KEY, user_name VARCHAR(50) NOT NULL, user_head_url TEXT NOT NULL, user_gender INTEGER, update_time INTEGER NOT NULL)";
        db.execSQL(Table_RecentlyUser);

        // Cache
        Table_Create = "create table cache (_id INTEGER primary key autoincrement, type TEXT not null, category TEXT not null, key TEXT not null, value TEXT not null)";
        db.execSQL(Table_Create);

        // Notify
        Table_Create = "create table notify (_id INTEGER primary key autoincrement, id INTEGER not null, type INTEGER not null, createTime INTEGER not null, sourceId INTEGER not null, status INTEGER not null, content TEXT not null, fromId INTEGER not null, fromPhotoUrl TEXT, soundUrl TEXT, userId INTEGER not null, duration INTEGER not null, followingStatus INTEGER not null, feedOwnerId INTEGER )";
        db.execSQL(Table_Create);

        // Feed
        Table_Create = "CREATE TABLE feed(ugc_id INTEGER PRIMARY KEY, user_id INTEGER, effect_category VARCHAR(30), pcm_file VARCHAR(200) NOT NULL, interm_file VARCHAR(200), mp3_file VARCHAR(200), publish_time INTEGER NOT NULL, sound_id INTEGER, cover_id INTEGER, state INTEGER NOT NULL, ready_for_upload INTEGER NOT NULL, progress INTEGER, at_list TEXT, cover_path TEXT, description VARCHAR(100), is_private INTEGER, share_flag INTEGER, temp_feed INTEGER, sent_count INTEGER, duration INTEGER,processing_state INTEGER, upload_state INTEGER, unique_content_id TEXT, publish_options INTEGER)";
        db.execSQL(Table_Create);

        // Feed Comment
        Table_Create = "CREATE TABLE feed_comment(ugc_id INTEGER PRIMARY KEY, user_id INTEGER, feed_id INTEGER, comment_type INTEGER, effect_category VARCHAR(30), pcm_file VARCAHR(200) NOT NULL, interm_file VARCHAR(200), mp3_file VARCHAR(200), publish_time INTEGER NOT NULL, publish_state INTEGER, ready_for_upload INTEGER, publish_progress INTEGER, sound_id INTEGER, feed_owner_id INTEGER, replyed_user_id INTEGER, replied_user_nickname VARCHAR(30), comment_text VARCHAR(140), sent_count INTEGER, duration INTEGER, process_state INTEGER, upload_state INTEGER, reply_user_ids TEXT, filter_type INTEGER, unique_content_id TEXT, publish_options INTEGER)";
        db.execSQL(Table_Create);

        // feed_list and profile share most columns, but only feed_list has feed_type and
        // follow_users, so code reading both must not expect those columns in profile.
        Table_Create = "create table feed_list (id INTEGER primary key autoincrement, feed_id INTEGER, user_id INTEGER, desc TEXT, with_friends TEXT, is_privacy INTEGER, create_time INTEGER, nick_name TEXT, photo_url TEXT, sound_url TEXT, comment_count INTEGER, read_count INTEGER, like_count INTEGER, small_image_url TEXT, image_url TEXT, large_image_url TEXT, like INTEGER, feed_type INTEGER, follow_users TEXT, encrypt_param TEXT, duration INTEGER)";
        db.execSQL(Table_Create);

        Table_Create = "create table profile (id INTEGER primary key autoincrement, feed_id INTEGER, user_id INTEGER, desc TEXT, with_friends TEXT, is_privacy INTEGER, create_time INTEGER, nick_name TEXT, photo_url TEXT, sound_url TEXT, comment_count INTEGER, read_count INTEGER, like_count INTEGER, small_image_url TEXT, image_url TEXT, large_image_url TEXT, like INTEGER, encrypt_param TEXT, duration INTEGER)";
        db.execSQL(Table_Create);

        Table_Create = "create table friend (id INTEGER primary key autoincrement,friend_id INTEGER not null, nickname TEXT not null, gender INTEGER, isfollower INTEGER, image_url TEXT)";
        db.execSQL(Table_Create);

        Table_Create = "create table other_user_info (id INTEGER primary key autoincrement, userId INTEGER, weibo_statue INTEGER, renren_statue INTEGER, gender INTEGER, largePhotoUrl TEXT, description TEXT, photoUrl TEXT, nickname TEXT, viewerRelation INTEGER, voiceCount INTEGER, followers INTEGER, followings INTEGER, renren_name TEXT, weibo_name TEXT)";
        db.execSQL(Table_Create);

        // Every insert must provide the not-null columns time, identifier, sample and value.
        Table_Create = "create table statistics (_id INTEGER primary key autoincrement, time INTEGER NOT NULL,uid INTEGER,identifier TEXT NOT NULL,sample INTEGER NOT NULL,value INTEGER NOT NULL,extra1 TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT,extra5 TEXT,expand1 TEXT,expand2 TEXT,expand3 TEXT)";
        db.execSQL(Table_Create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop list must name every table created in onCreate; a table left out would survive,
        // and the create statement that follows would then throw because the table already exists.
        db.execSQL("DROP TABLE IF EXISTS pushmessage");
        db.execSQL("DROP TABLE IF EXISTS recently_at_list");
        db.execSQL("DROP TABLE IF EXISTS cache");
        db.execSQL("DROP TABLE IF EXISTS notify");
        db.execSQL("DROP TABLE IF EXISTS feed");
        db.execSQL("DROP TABLE IF EXISTS feed_comment");
        db.execSQL("DROP TABLE IF EXISTS feed_list");
        db.execSQL("DROP TABLE IF EXISTS profile");
        db.execSQL("DROP TABLE IF EXISTS friend");
        db.execSQL("DROP TABLE IF EXISTS other_user_info");
        db.execSQL("DROP TABLE IF EXISTS statistics");

        // This runs on every version change, whatever oldVersion is, so the setting is rewritten
        // each time the schema is rebuilt.
        SettingManager.getInstance().setOwnFollowingsMd5("update");

        // Recreating through onCreate keeps the upgraded schema identical to that of a fresh
        // install.
        onCreate(db);
    }
}
