/*
 * Creates and maintains the SQLite schema for download bookkeeping: a download table keyed by text
 * tid, and a partition table of integer pid rows that each carry a tid, head, tail and finished
 * value. onCreate builds both tables, while onUpgrade drops both and rebuilds them, so an upgrade
 * discards every stored row. Each create or drop step catches any Throwable on its own, so one
 * failing statement does not stop the next.
 */
package com.fenvezo.sdk.union;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvezo.sdk.union.util.Log;

/**
 * Keeps download records and per-download partition rows in "fenvezo_d.db", schema version 2.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Needs the application context from FenvezoInitProvider to be available at construction.
     */
    public DownloadDbHelper() {
        super(FenvezoInitProvider.getAppContext(),
                "fenvezo_d.db", null, 2);
    }

    private void createPartitionTable(SQLiteDatabase db) {
        try {
            // Because of "if not exists", repeating this call on an existing table does nothing
            // instead of throwing.
            db.execSQL("create table if not exists partition(pid " +
                    "integer primary key,tid text,head long," +
                    "tail long, finished long)");
        } catch (Throwable e) {
            Log.e("create part table failed: " + e.toString());
        }
    }

    private void dropPartitionTable(SQLiteDatabase db) {
        try {
            db.execSQL("drop table if exists partition");
        } catch (Throwable ignored) {
        }
    }

    private void createDownloadTable(SQLiteDatabase db) {
        try {
            db.execSQL("create table if not exists download(tid " +
                    "text primary key, pname text, vcode long, flen " +
                    "long, fmd5 text, finish long, mtime long)");
        } catch (Throwable e) {
            Log.e("create download table failed: " + e.toString());
        }
    }

    private void dropDownloadTable(SQLiteDatabase db) {
        try {
            db.execSQL("drop table if exists download");
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDownloadTable(db);
        createPartitionTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops must come before the creates; otherwise "if not exists" would keep the old
        // tables and their old columns.
        dropDownloadTable(db);
        dropPartitionTable(db);
        createDownloadTable(db);
        createPartitionTable(db);
    }

}
