/*
 * Holds SQL creating tbl_upload_course, with an autoincrement _id key, where each dailyCourseId
 * may appear in at most one row.
 */
package com.valroria.yhbank.interface_flow.controller.sqls;

public final class CourseSQL {
	
	public static final String LOCALIZE_COURSE_SQL = "CREATE TABLE tbl_upload_course(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"userAccount VARCHAR(15) NOT NULL," +
			"dailyCourseId VARCHAR(10) NOT NULL," +
			"idDoneRight INTEGER," +
			"rollbackReason TEXT," +
	        "UNIQUE(dailyCourseId)" +
		    ");";

}
