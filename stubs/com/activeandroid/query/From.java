// Stand-in for ActiveAndroid (not served): a query on one model's table, with a where clause and its arguments.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

public final class From {
    private final Class<? extends Model> type;
    private String where;
    private String[] args;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... arguments) {
        where = clause;
        args = new String[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            // Booleans bind as "true" or "false", not the 1 or 0 that save stores; ActiveAndroid
            // turns them into 1 or 0.
            args[i] = String.valueOf(arguments[i]);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        Cursor cursor = Model.tableOf(type).query(type.getAnnotation(Table.class).name(), null, where, args,
                null, null, null, "1");
        try {
            return cursor.moveToFirst() ? (T) Model.load(type, cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
