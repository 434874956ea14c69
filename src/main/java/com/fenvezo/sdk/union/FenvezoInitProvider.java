/*
 * Captures the application context when Android creates this provider at process start, which
 * happens before Application.onCreate, and exposes it statically for the rest of the SDK. The data
 * methods do nothing and return null or 0.
 */
package com.fenvezo.sdk.union;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 随应用进程启动，保存应用Context供SDK各处使用
 */
public class FenvezoInitProvider extends ContentProvider {

    /**
     * Null until onCreate runs; holds the application context rather than an activity.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public boolean onCreate() {
        appContext = getContext().getApplicationContext();
        // Returning true tells Android the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
