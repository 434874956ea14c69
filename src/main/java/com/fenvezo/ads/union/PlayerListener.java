/*
 * Declares an interface for adding and removing ExoPlayer Player.Listener instances.
 */
package com.fenvezo.ads.union;

import com.google.android.exoplayer2.Player;

public interface PlayerListener {

	void addListener(Player.Listener playerStateListener);

	void removeListener(Player.Listener playerStateListener);

}
