package com.fenvezo.ads.union;

import com.google.android.exoplayer2.offline.Download;

import java.io.Closeable;

public interface RowCursor extends Closeable {
  Download getWindow();

  int getPosition();

  boolean moveToPosition(int position);

  default boolean moveToNext() {
    return moveToPosition(getPosition() + 1);
  }

  @Override
  void close();
}
