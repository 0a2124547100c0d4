package com.ixtatix.android.ola_android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 描述：创建本地数据库和历史表(history)
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ola_android.db";
    private static final int DB_VERSION = 1;

    /**
     * 浏览历史: one row per article, save_time in milliseconds.
     */
    private static final String CREATE_HISTORY = "create table if not exists history ("
            + "article_id text, "
            + "subject text, "
            + "post_name text, "
            + "save_time integer)";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY);
    }

    /**
     * History is only a cache of visited articles, so an upgrade starts it afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists history");
        onCreate(db);
    }
}
