/*
 * Holds SQL creating tbl_error_test; examID, loginName and subType are required, and with no
 * UNIQUE clause one exam may repeat.
 */
package com.valroria.yhbank.interface_flow.controller.sqls;

public class ErrorTestSQL {
	/**
	 * 错题：_id,题号，用户账号，类型
	 */
	public static final String LOCALIZE_ERRORTEST_SQL = "CREATE TABLE tbl_error_test(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"examID VARCHAR(50) NOT NULL," +
			"loginName VARCHAR(15) NOT NULL," +
			"subType VARCHAR(15) NOT NULL" +
		    ");";
}
