/*
 * Holds SQL for two tables whose names DatabaseUtil queries: tbl_play_history_120, with the same
 * columns its upgrade step creates, and tbl_download_120, keyed by videoId with duration and title
 * required. Each table's column names must match the names DatabaseUtil reads by getColumnIndex.
 */
package com.valroria.yhbank.interface_flow.controller.sqls;

/**
 * The type columns have text affinity; DatabaseUtil reads them with Cursor.getInt, which turns "2"
 * into 2 and non-numeric text into 0.
 */
public class VideoSQL {
	
	/**
	 * 观看记录表
	 */
	public static final String CREATE_PLAY_HISTORY = "CREATE TABLE tbl_play_history_120( _id INTEGER PRIMARY KEY AUTOINCREMENT,"	+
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
			"FOREIGN KEY(clipId) references tbl_user(userAccount)" +
			")"; 
	
	/**
	 * 下载表
	 */
	public static final String CREATE_DOWNLOAD = "CREATE TABLE tbl_download_120(" +
			"videoId VARCHAR(20) PRIMARY kEY," +
			"duration VARCHAR(20) NOT NULL," +
			"title VARCHAR(50) NOT NULL," +
			"progress INTEGER," +
			"coursecode VARCHAR(50) ,"+ 
			"videoimage VARCHAR(100),"+ 
			"clickcount VARCHAR(100),"+ 
			"type VARCHAR(255),"+ 
			"fileSize INTEGER)"; 
	
}
