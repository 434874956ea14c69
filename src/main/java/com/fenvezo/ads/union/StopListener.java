/*
 * Declares an interface that queries a RowCursor by any number of int states and fetches a
 * Download by id.
 */
package com.fenvezo.ads.union;

import com.google.android.exoplayer2.database.DatabaseIOException;
import com.google.android.exoplayer2.offline.Download;

public interface StopListener {

	RowCursor query(int... states);

	Download fetch(String id) throws DatabaseIOException;
}
