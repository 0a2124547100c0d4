/*
 * Wraps a writable SQLite database, opened once in the constructor through DataBaseHelper, and
 * runs reads and writes on a history table keyed by article_id. addHistoryToDB first checks for an
 * existing row with selectRecordById. It then either refreshes that row's save_time through
 * updateTimeById or inserts a new row, so saving the same id again updates rather than adds a row.
 * selectAllHistoryRecords reads the table back newest first, in pages of 20.
 */
package com.ixtatix.android.ola_android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：数据库操作的主要类，对数据库的增删该查
 */
public class DataBaseAction {
	/**
	 * This handle is held for the life of this object; every method here uses it and none closes
	 * it.
	 */
	private SQLiteDatabase db;
	private DataBaseHelper mBaseHelper;

	public DataBaseAction(Context context) {
		mBaseHelper = new DataBaseHelper(context);
		db = mBaseHelper.getWritableDatabase();
	}


	/**
	 * 添加到历史表, 已存在时只更新保存时间
	 */
	public void addHistoryToDB(ArticleBean article) {
		// Check-then-write: the existence result alone picks update or insert, so the insert
		// branch runs only when no history row carries this id.
		boolean exists = selectRecordById("history", article.getId());
		if (exists) {
			//改变保存的时间
			updateTimeById("history", article.getId(), article.getSaveTime());
			Log.e("修改成功", "修改成功");
		} else {
			// 插入历史表
			ContentValues values = new ContentValues();
			values.put("article_id", article.getId());
			values.put("subject", article.getSubject());
			values.put("post_name", article.getPostName());
			values.put("save_time", article.getSaveTime());
			// insert returns the new row id, or -1 on failure; here the result is only logged and
			// not reported to the caller.
			long state = db.insert("history", null, values);
			if (state == -1) {
				Log.e("插入失败", state + "插入失败");
			} else
				Log.e("插入成功", state + "插入成功");
		}
	}


	/**
	 * 分页查询历史表中的记录, 每页20条
	 * @return ArrayList
	 */
	public List<ArticleBean> selectAllHistoryRecords(int page, long timeDiff) {

		List<ArticleBean> articles = new ArrayList<ArticleBean>();
		LogUtils.LOGE("num", "num="+page);
		// Pages are 1-based: page 1 uses offset 0 and page 3 uses offset 40. Rows whose save_time
		// is below timeDiff are excluded, and ordering by save_time desc puts the newest first.
		String sql = "select * from history where save_time >=" + timeDiff + " order by save_time desc limit 20 offset " + ((page - 1) * 20);
		Cursor cursor = db.rawQuery(sql, null);
		Log.e("查询所有记录", sql);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("article_id"));// 文章ID
			String subject = cursor.getString(cursor.getColumnIndex("subject"));
			String postName = cursor.getString(cursor.getColumnIndex("post_name"));
			long saveTime = cursor.getLong(cursor.getColumnIndex("save_time"));

			ArticleBean article = new ArticleBean();
			article.setId(id);
			article.setSaveTime(saveTime);
			article.setSubject(subject);
			article.setPostName(postName);

			articles.add(article);
		}
		cursor.close();

		return articles;
	}

	/**
	 * 更改一条记录     历史表  根据主键进行更改数据
	 * @return void
	 */
	public void updateTimeById(String tableName, String id, long time) {
		String sql = "update " + tableName + " set save_time = " + time + " where article_id = ?";
		Log.e("修改单条记录", "[  " + sql + " ]");
		db.execSQL(sql, new Object[]{String.valueOf(id)});
	}


	/**
	 * 搜索一条记录
	 * @return boolean
	 */
	public boolean selectRecordById(String tableName, String id) {
		boolean exists = false;
		String sql = "select * from " + tableName + " where article_id = ?";
		Log.e("查询单条记录", "[  " + sql + " ]");
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});

		// moveToFirst returns false on an empty result, so exists stays false when no row matches
		// the id.
		if (cursor.moveToFirst()) {
			exists = true;
		}
		cursor.close();

		return exists;
	}

	/**
	 * 删除一条记录
	 */
	public void deleteRecordById(String tableName, String id) {
		String sql = "delete from " + tableName + " where article_id = ?";
		db.execSQL(sql, new Object[]{String.valueOf(id)});
	}

	/**
	 * 根据主键删除历史表中的某一条记录
	 */
	public void delete(String id) {
		// Runs the same statement as deleteRecordById, with the table fixed to history.
		String sql = "delete from history where article_id = ?";
		db.execSQL(sql, new Object[]{String.valueOf(id)});
	}


	public void deleteAll() {
		String sql = "delete from history";
		db.execSQL(sql);
	}
}
