/*
 * Keeps one SQLite row per finished download in the table downloaded, in the database named by
 * DatabaseConsts.DATABASE_DOWNLOAD at schema version 1. addDownloadFile turns a DownloadInfo's
 * fields into columns, and getDownloadFiles rebuilds DownloadInfo objects from every row. isExist
 * and both isAdd overloads check presence by vid, and deleteDownloadFile removes by vid. vid is
 * the key used throughout, and the table keeps it unique.
 */
package com.valroria.yhbank.interface_flow.controller.sqls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.configs.DatabaseConsts;

import java.util.LinkedList;

/**
 * 已下载完成的视频，保存在 downloads.db
 */
public class DBservice extends SQLiteOpenHelper {
    private static final String TABLE = "downloaded";

    public DBservice(Context context) {
        super(context, DatabaseConsts.DATABASE_DOWNLOAD, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT _id gives the insertion order that getDownloadFiles sorts by; UNIQUE on
        // vid prevents a second row for the same video.
        db.execSQL("CREATE TABLE " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, vid VARCHAR(100) UNIQUE,"
                + " title VARCHAR(255), duration VARCHAR(20), filesize INTEGER, bitrate INTEGER, imageUrl VARCHAR(255),"
                + " clickcount VARCHAR(100), type INTEGER, coursecode VARCHAR(50), summary TEXT, h5url VARCHAR(255))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //视频是否已下载完成
    public boolean isExist(String vid) {
        return isAdd(vid);
    }

    public boolean isAdd(String vid) {
        // Reads only the vid column with a bound argument; any matching row counts as present.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"vid"}, "vid = ?", new String[]{vid},
                null, null, null);
        // moveToFirst is false for an empty result; the cursor is closed before the answer is
        // returned.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public boolean isAdd(DownloadInfo info) {
        return isAdd(info.getVid());
    }

    public void addDownloadFile(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("title", info.getTitle());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("imageUrl", info.getImageUrl());
        // The click count is stored in column clickcount; each column name written here must match
        // the name read back in getDownloadFiles.
        values.put("clickcount", info.getClipClicks());
        values.put("type", info.getType());
        values.put("coursecode", info.getCoursecode());
        values.put("summary", info.getSummary());
        values.put("h5url", info.getH5url());
        // A duplicate vid breaks the UNIQUE constraint, so SQLiteDatabase.insert returns -1
        // instead of throwing, and the first stored row is kept.
        getWritableDatabase().insert(TABLE, null, values);
    }

    //按下载完成的先后
    public LinkedList<DownloadInfo> getDownloadFiles() {
        LinkedList<DownloadInfo> infos = new LinkedList<DownloadInfo>();
        // Ascending _id returns rows oldest first.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            // Seven fields go through the constructor and four through the setters below; each
            // getColumnIndex name must exist in onCreate's schema.
            DownloadInfo info = new DownloadInfo(cursor.getString(cursor.getColumnIndex("vid")),
                    cursor.getString(cursor.getColumnIndex("duration")), cursor.getLong(cursor.getColumnIndex("filesize")),
                    cursor.getInt(cursor.getColumnIndex("bitrate")), cursor.getString(cursor.getColumnIndex("imageUrl")),
                    cursor.getString(cursor.getColumnIndex("clickcount")), cursor.getInt(cursor.getColumnIndex("type")));
            info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            info.setCoursecode(cursor.getString(cursor.getColumnIndex("coursecode")));
            info.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
            info.setH5url(cursor.getString(cursor.getColumnIndex("h5url")));
            infos.add(info);
        }
        cursor.close();
        return infos;
    }

    public void deleteDownloadFile(DownloadInfo info) {
        // Deletes every row with that vid, at most one given the UNIQUE column; nothing happens
        // when none match.
        getWritableDatabase().delete(TABLE, "vid = ?", new String[]{info.getVid()});
    }
}
