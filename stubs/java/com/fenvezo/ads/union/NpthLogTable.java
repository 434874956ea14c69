package com.fenvezo.ads.union;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for a Pangle crash-monitor internal: the table of the crash log database.
 */
public class NpthLogTable {
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS npth_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, content TEXT, time INTEGER)");
    }
}
