package com.fenvezo.ads.union;

import java.io.Closeable;

public interface RowCursor extends Closeable {
  DownloadResult getWindow();

  int getPosition();

  boolean moveToPosition(int position);

  default boolean moveToNext() {
    return moveToPosition(getPosition() + 1);
  }

  @Override
  void close();
}
