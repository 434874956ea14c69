package com.fenvezo.ads.union;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.plugin.d_2;

public class NpthLogDbHelper extends SQLiteOpenHelper {

  public NpthLogDbHelper(@Nullable Context context) {
    super(new d_2(context), "npth_log.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    new NpthLogTable().createTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
