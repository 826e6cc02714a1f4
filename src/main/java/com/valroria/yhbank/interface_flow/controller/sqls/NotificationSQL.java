/*
 * Holds SQL creating tbl_notice_msg: an autoincrement _id plus one required n_id column.
 */
package com.valroria.yhbank.interface_flow.controller.sqls;

public final class NotificationSQL {
	public static final String NOTICE_SQL = "CREATE TABLE tbl_notice_msg(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"n_id VARCHAR(50) NOT NULL" +
		    ");";
}
