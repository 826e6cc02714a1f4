/*
 * Wraps one SQLite database file behind a private SQLiteOpenHelper, offering generic insert,
 * delete, update, query and execSQL calls plus fixed SQL for play history and downloads. open()
 * must run before any other method: it builds the helper and stores the writable database in
 * static fields, so every instance shares the handle opened last, and close() on any instance
 * closes it for all. The generic methods use mDb directly, while the history and download methods
 * ask the helper, whose getWritableDatabase returns the connection it already has open. onCreate
 * adds no tables, so tables exist only after the upgrade step or after CREATE statements run
 * through execSQL.
 */
package com.valroria.yhbank.interface_flow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.business_flow.PlayHistoryEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * SQLite数据库工具类。
 * 可以通过打开数据库的方法来进行所有相关的数据库操作。
 */
public class DatabaseUtil {
    
 /**
  * Static and replaced on each open(); null until the first open(), so the history and download
  * methods throw NullPointerException before it.
  */
 private static  DatabaseHelper mDbHelper;
 /**
  * Shared by all instances and used directly by the generic methods; null before the first open().
  */
 private static  SQLiteDatabase mDb;
 /**
  * Used only in open() to build the helper.
  */
 private final  Context mCtx;
 
 
 /**
  * Does not touch the database; open() must follow.
  */
 public DatabaseUtil(Context ctx) {
  this.mCtx = ctx;
 }

 /**
  * getWritableDatabase creates the file if needed and runs onUpgrade when the stored version is
  * below 120; if the file cannot be opened it throws instead of returning.
  */
 public DatabaseUtil open() throws SQLException {
  mDbHelper = new DatabaseHelper(mCtx);
  mDb = mDbHelper.getWritableDatabase();
  return this;
 }

 /**
  * Closes the shared handle, so calls through any instance fail until open() runs again.
  */
 public void close() {
  mDb.close();
  mDbHelper.close();
 }

 /**
  * 插入数据。
  * @param tableName 操作的表的名字。
  * @param initialValues 插入语句中的数值。
  * @return 新插入行的id，失败时为-1。
  */
 public long insert(String tableName, ContentValues initialValues) {
  // With a null nullColumnHack, an empty initialValues gives SQL that SQLite rejects, and
  // SQLiteDatabase.insert reports that as -1.
  return mDb.insert(tableName, null, initialValues);
 }

 /**
  * 删除数据。
  * @param tableName 表名。
  * @param deleteCondition 要删除的条件。
  * @param deleteArgs 条件的具体参数。
  * @return true 有数据被删除，false 没有数据被删除。
  */
 public boolean delete(String tableName, String deleteCondition, String[] deleteArgs) {
  // The row count becomes a boolean; a null deleteCondition deletes every row of the table.
  return mDb.delete(tableName, deleteCondition, deleteArgs) > 0;
 }
 
 /**
  * 更新数据。
  * @param tableName 表名。
  * @param initialValues 更新的值。
  * @param selection 更新的条件。
  * @param selectArgs 条件的具体参数。
  * @return true 成功，false 失败。
  */
 public boolean update(String tableName, ContentValues initialValues, String selection, String[] selectArgs) {
  // Counts the rows changed; a selection that matches nothing gives 0, so false means no row
  // matched, while SQL errors throw.
  int returnValue = mDb.update(tableName, initialValues, selection, selectArgs);
  
  return returnValue > 0;
 }

 /**
  * 查询所有符合条件的数据。
  * @param tableName 表名。
  * @param columns 要查询出的列。
  * @param selection 条件。
  * @param selectionArgs 条件的具体参数。
  * @param groupBy 分组。
  * @param having 分组条件。
  * @param orderBy 排序规则。
  * @return 查询到的数据。
  */
 public Cursor findList(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
  // The cursor is returned unmoved and open; the caller must close it.
  return mDb.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
  
 }
 
 
 /**
  * Runs a query with no grouping, ordering or limit, then moves to the first row; on no match that
  * move fails silently, so callers must check getCount() before reading, and close the cursor.
  */
 public Cursor findInfo(String tableName, String[] columns, String selection,
   String[] selectionArgs,boolean distinct) throws SQLException {
  Cursor mCursor = null;
  mCursor = mDb.query(distinct, tableName, columns, selection,
    selectionArgs, null, null, null, null); 
  if (mCursor != null) {
   mCursor.moveToFirst();
  }
  return mCursor;
 }
 
 
 /**
  * Same as the other findInfo, but sorted by orderBy, e.g. "_id DESC".
  */
 public Cursor findInfo(String tableName, String[] columns, String selection,
   String[] selectionArgs,String orderBy,boolean distinct) throws SQLException {
  Cursor mCursor = null;
  mCursor = mDb.query(distinct, tableName, columns, selection,
    selectionArgs, null, null, orderBy, null); 
  if (mCursor != null) {
   mCursor.moveToFirst();
  }
  return mCursor;
 }
 
 /**
  * 执行数据库语句。
  * @param sql sql语句。
  */
 public void execSQL(String sql) {
  // Runs one statement without results, such as the CREATE strings in the sqls package; bad SQL
  // throws SQLException.
  mDb.execSQL(sql);
 }
 

 /**
  * 判断表是否存在。
  * @param tableName 要查找的表名。
  * @return true 存在，false 不存在。
  */
 public boolean isTableExist(String tableName) {
     // Looks the name up in sqlite_master after trimming, so "tbl_user " finds tbl_user; null or
     // any exception gives false.
     boolean result = false;
     if(tableName == null) {
         return false;
     }
     try {
         String sql = "select count(1) as c from sqlite_master where type ='table' and name =? ";
         Cursor cursor = mDb.rawQuery(sql, new String[] { tableName.trim() });
         // count(1) always yields one row, holding 0 or 1 for a table name.
         if(cursor.moveToNext()) {
             int count = cursor.getInt(0);
             if(count > 0) {
                 result = true;
             }
         }
         cursor.close();    
     } catch (Exception e) {

     }
     return result;
 }
 
 
 /**
  * 判断数据库的字段是否存在。
  * @param tableName 表名。
  * @param columnName 字段名。
  * @return true 存在，false 不存在。
  */
 public boolean isColumnExist(String tableName, String columnName) {
     // Returns true only if both the LIKE search and the definition pattern below succeed; null
     // tableName gives false at once.
     boolean result = false;
     if(tableName == null) {
         return false;
     }     
     try {
         // This is a substring match on the CREATE statement. LIKE ignores ASCII case, and % or _ in
         // columnName act as wildcards. A null columnName throws inside the try and yields false.
         String sql = "select count(1) as c from sqlite_master where type ='table' and name =? and sql like ?";
         Cursor cursor = mDb.rawQuery(sql, new String[] { tableName.trim(), "%" + columnName.trim() + "%" });
         if(cursor.moveToNext()) {
             int count = cursor.getInt(0);
             if(count > 0) {
                 result = true;
             }
         }
         cursor.close();     
         // The name must also stand as a whole column definition, after "(" or "," and before its
         // type: "id" is not a column of a table of "_id" and "userId".
         if(result) {
             // Reads the full CREATE text stored for the table, the same text the LIKE step
             // searched.
             cursor = mDb.rawQuery("select sql from sqlite_master where type ='table' and name =?",
                     new String[] { tableName.trim() });
             // Pattern.quote makes regex characters in the name literal. Example:
             // tbl_play_history_120 holds ",id VARCHAR(255)", so "id" matches via "," then "id"
             // then a space, giving true.
             result = cursor.moveToNext() && Pattern.compile("[(,]\\s*" + Pattern.quote(columnName.trim())
                     + "\\s", Pattern.CASE_INSENSITIVE).matcher(cursor.getString(0)).find();
             cursor.close();
         }
     } catch (Exception e) {
      }
     return result;
 }
 
 //get History
 public List<PlayHistoryEntity> getPlayHistory(String name) {
		// Builds one entity per history row of the account, newest first because the autoincrement
		// _id grows with each insert; no rows give an empty list, and a null name throws when
		// bound.
		List<PlayHistoryEntity> infos = new ArrayList<PlayHistoryEntity>();
		// Needs open() to have set mDbHelper.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String sql = "select clipId,lastPlayTime,playDate,clipDetail,clipTitle," +
				"clipImage,clickcount,type,id,h5url,coursecode " +
				"from tbl_play_history_120 where userAccount=? ORDER BY _id DESC;";
		Cursor cursor = db.rawQuery(sql, new String[] { name });
		while (cursor.moveToNext()) {
			// Columns are found by name, so they must match the SELECT list above; an absent name
			// gives index -1.
			String vid = cursor.getString(cursor.getColumnIndex("clipId"));
			String title = cursor.getString(cursor.getColumnIndex("clipTitle"));
			String imageurl = cursor.getString(cursor.getColumnIndex("clipImage"));
			String playDate=cursor.getString(cursor.getColumnIndex("playDate"));
			String summary=cursor.getString(cursor.getColumnIndex("clipDetail"));
			String lastPlayTime=cursor.getString(cursor.getColumnIndex("lastPlayTime"));
			String clickcount=cursor.getString(cursor.getColumnIndex("clickcount"));
			String h5url=cursor.getString(cursor.getColumnIndex("h5url"));
			// type is stored as text; getInt converts it, giving 0 for null or non-numeric text.
			int type=cursor.getInt(cursor.getColumnIndex("type"));
			PlayHistoryEntity entity=new PlayHistoryEntity();
			entity.setClipId(vid);
			entity.setClipImage(imageurl);
			entity.setClipTitle(title);
			entity.setClipClicks(clickcount);
			entity.setPlayDate(playDate);
			entity.setLastPlayTime(lastPlayTime);
			entity.setType(type);
			entity.setClipDetail(summary);
			entity.setH5url(h5url);
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setCourseCode(cursor.getString(cursor.getColumnIndex("coursecode")));
			infos.add(entity);
		}
		cursor.close();
		return infos;
	}
 
 /**
  * 得到数据库中的下载情况
  * @return 所有下载记录。
*/
 public LinkedList<DownloadInfo> getDowningDB() {
		// Reads every download row into a list in the order SQLite returns them, as there is no
		// ORDER BY.
		LinkedList<DownloadInfo> infos = new LinkedList<DownloadInfo>();
		
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String sql = "select videoId,duration,progress,coursecode,title,videoimage,clickcount,type,fileSize from tbl_download_120 ";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String vid = cursor.getString(cursor.getColumnIndex("videoId"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String imageurl = cursor.getString(cursor.getColumnIndex("videoimage"));
			String duration=cursor.getString(cursor.getColumnIndex("duration"));
			String courseCode=cursor.getString(cursor.getColumnIndex("coursecode"));
			String clickcount=cursor.getString(cursor.getColumnIndex("clickcount"));
			int type=cursor.getInt(cursor.getColumnIndex("type"));
			// getInt narrows the stored 64-bit integer to int.
			int size=cursor.getInt(cursor.getColumnIndex("fileSize"));
			DownloadInfo info=new DownloadInfo(vid, duration, size, 1, imageurl, clickcount, type);
			info.setCoursecode(courseCode);
			info.setTitle(title);
			// progress is applied after construction; a null progress reads as 0.
			info.setPercent(cursor.getInt(cursor.getColumnIndex("progress")));
			infos.addLast(info);
		}
		cursor.close();
		return infos;
	}
 
 
 //update downloading info
 public void updatePercent(DownloadInfo info,int percent){
	 // Sets progress on the row whose videoId equals info.getVid(); no match changes nothing and
	 // reports nothing, and percent is stored as given.
	 SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String sql = "update tbl_download_120 set progress=? where videoId=? ";
		db.execSQL(sql, new Object[] {percent,info.getVid()});
 }
 

 
 //删除历史记录
 public void deleteRecordFile(String name,String vid) {
	// Removes every history row for that clip and account; bind order vid, name matches clipId=?
	// and userAccount=?.
	SQLiteDatabase db = mDbHelper.getWritableDatabase();
	String sql = "delete from tbl_play_history_120 where clipId=? and userAccount=?";
	db.execSQL(sql, new Object[] {vid,name });
}
 
 //删除下载
 public void deleteDownloadFile(DownloadInfo info) {
		// Deletes by the vid held in info; the overload below takes the id directly.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String sql = "delete from tbl_download_120 where videoId=? ";
		db.execSQL(sql, new Object[] {info.getVid() });
	}
 public void deleteDownloadFile(String vid) {
	 SQLiteDatabase db = mDbHelper.getWritableDatabase();
	 String sql = "delete from tbl_download_120 where videoId=? ";
	 db.execSQL(sql, new Object[] {vid });
 }
 
 /**
  * Opens the database file and decides, from the stored version, whether onUpgrade must run.
  */
 private static class DatabaseHelper extends SQLiteOpenHelper {
	  
	 private static final String DATABASE_NAME = "dalian_tax.db";
 
     /**
      * Raising this makes the next open() call onUpgrade with the stored version as oldVersion.
      */
     private final static int DATABASE_VERSION = 120;    
  
  public DatabaseHelper(Context context) {
   super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Empty, so a new database file starts with no tables.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
  }
  
  //升级时删除旧表并创建新版本的表
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  
	  // The three old tables must exist: a failed RENAME throws out of onUpgrade, the transaction
	  // SQLiteOpenHelper opened rolls back, and the stored version stays below 120, so the next
	  // open tries again.
	  if(oldVersion < 120) {
		  // Renaming then dropping removes the old tables with their rows; nothing is copied into
		  // the new tables.
		  db.execSQL("ALTER TABLE tbl_play_history RENAME TO temp");
		  db.execSQL("ALTER TABLE tbl_video_collect RENAME TO temp1");
		  db.execSQL("ALTER TABLE tbl_download RENAME TO temp2");
		  db.execSQL("DROP TABLE temp");
		  db.execSQL("DROP TABLE temp1");
		  db.execSQL("DROP TABLE temp2");
		  // Same columns as VideoSQL.CREATE_PLAY_HISTORY, which getPlayHistory and
		  // deleteRecordFile query.
		  db.execSQL("CREATE TABLE tbl_play_history_120( _id INTEGER PRIMARY KEY AUTOINCREMENT,"	+
					"userAccount VARCHAR(15) NOT NULL," +
					"clipId VARCHAR(100) NOT NULL," +
					"lastPlayTime VARCHAR(50) ,"+
					"playDate VARCHAR(10) ,"+
					"clipTitle VARCHAR(255) NOT NULL,"+
					"clipSort VARCHAR(50),"+
					"clipDetail TEXT,"+
					"coursecode VARCHAR(50) ,"+
					"clipImage VARCHAR(255),"+ 
					"clickcount VARCHAR(100),"+ 
					"type VARCHAR(255),"+ 
					"id VARCHAR(255),"+ 
					"h5url VARCHAR(255),"+ 
					"FOREIGN KEY(clipId) references tbl_user(userAccount)"+
					")");
		  // Same columns as AppSQL.CREATE_COLLECT_VIDEOS_TABLE.
		  db.execSQL("CREATE TABLE tbl_video_collect_120( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"userAccount VARCHAR(15)," +
					"clipId VARCHAR(255) NOT NULL," +
					"clipCode VARCHAR(255)," +
					"clipName VARCHAR(50) NOT NULL," +
					"clipImage VARCHAR(255)," +
					"clipSortCode VARCHAR(20)," +
					"clipSortName VARCHAR(50)," +
					"clipTime VARCHAR(10)," +
					"clipSummary TEXT," +
					"clipCoin VARCHAR(5)," + 
					"clipClicks VARCHAR(5)," +
					"type VARCHAR(20)," +
					"h5url VARCHAR(255)," +
					"FOREIGN KEY(clipId) references tbl_user(userAccount)," +
					"UNIQUE(clipId)" +
					");");
		 
			//创建收藏视频表
			db.execSQL("CREATE TABLE IF NOT EXISTS tbl_video_collect_120( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
												"userAccount VARCHAR(15)," +
												"clipId VARCHAR(255) NOT NULL," +
												"clipCode VARCHAR(255)," +
												"clipName VARCHAR(50) NOT NULL," +
												"clipImage VARCHAR(255)," +
												"clipSortCode VARCHAR(20)," +
												"clipSortName VARCHAR(50)," +
												"clipTime VARCHAR(10)," +
												"clipSummary TEXT," +
												"clipCoin VARCHAR(5)," + 
												"clipClicks VARCHAR(5)," +
												"type VARCHAR(20)," +
												"h5url VARCHAR(255)," +
												"FOREIGN KEY(clipId) references tbl_user(userAccount)," +
												"UNIQUE(clipId)" +
												");");
	 	}
	  
	  
	}
}
}
