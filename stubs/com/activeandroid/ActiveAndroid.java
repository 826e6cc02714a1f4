// Stand-in for ActiveAndroid (not served): opens the SQLite file that holds the @Table models. Its own file,
// apart from dalian_tax.db, which DatabaseUtil owns.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    public static final String DB_NAME = "activeandroid.db";
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context context) {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
    }

    public static synchronized void dispose() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
