package com.valroria.yhbank.interface_flow.controller.sqls;

/**
 * Holds CREATE TABLE statements as constants; nothing in this class runs them. SQLite gives
 * VARCHAR(n) text affinity and does not enforce n, so longer values are stored whole. In
 * tbl_video_collect_120, UNIQUE(clipId) spans all accounts: a second insert with an existing
 * clipId fails, even for a different userAccount.
 */
public final class AppSQL {
	
	/**
	 * 创建app信息表的sql语句。（Application）
	 * 
	 * 应用包名（appName，pk） VARCHAR(10).
	 * 版本号（appVersionCode） VARCHAR(15).
	 * 版本名称（appVersionName） VARCHAR(15).
	 * 应用名称（appLabel） VARCHAR(20).
	 * 版本简介（appApplicationName） VARCHAR(50).
	 * 服务器数据库名称（databaseName） VARCHAR(50).
	 * 数据库版本（databaseVersion） VARCHAR(50).
	 * 应用icon地址（appIcon） VARCHAR(100).
	 * 应用logo（appLogo） VARCHAR(100).
	 * 是否允许清除数据（allowClearData） INT.
	 * 是否是调试模式（debuggable） INT.
	 * 
	 */
	public static final String CREATE_APP_TABLE = "CREATE TABLE tbl_app(" +
			"appName VARCHAR(10)," +
			"appVersionCode VARCHAR(15)," +
			"appVersionName VARCHAR(15)," +
			"appLabel VARCHAR(20)," +
			"appApplicationName VARCHAR(50)," +
			"databaseName VARCHAR(50)," +
			"databaseVersion VARCHAR(50)," +
			"appIcon VARCHAR(100)," +
			"appLogo VARCHAR(100)," +
			"allowClearData INT," +
			"debuggable INT," +
			"PRIMARY KEY(appName));";
	

	/**
	 * 创建收藏视频表的sql语句。
	 * 
	 * 数据记录id（_id，pk）Long.
	 * 用户账号（userAccount）VARCHAR(15).
	 * 视频id（clipId，fk）VARCHAR(255).
	 * 视频code（clipCode）VARCHAR(255).
	 * 视频名称(clipName) VARCHAR(50).
	 * 视频图片地址(clipImage) VARCHAR(255).
	 * 视频分类code（clipSortCode）VARCHAR(20).
	 * 视频分类名称(clipSortName) VARCHAR(50).
	 * 视频时间(clipTime) VARCHAR(10).
	 * 视频简介(clipSummary) TEXT
	 * 视频学分(clipCoin) VARCHAR(5)
	 * 视频观看次数(clipClicks) VARCHAR(5)
	 * 视频类别(type) VARCHAR(20)
	 * 视频h5地址(h5url) VARCHAR(255)
	 * 
	 */
	public static final String CREATE_COLLECT_VIDEOS_TABLE = "CREATE TABLE tbl_video_collect_120( _id INTEGER PRIMARY KEY AUTOINCREMENT," +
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
																			");";
	
}
