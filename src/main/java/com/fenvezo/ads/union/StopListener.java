package com.fenvezo.ads.union;

import com.google.android.exoplayer2.database.DatabaseIOException;

/**
 * query takes any number of states, including none.
 */
public interface StopListener {

	RowCursor query(int... states);

	DownloadResult fetch(String id) throws DatabaseIOException;
}
