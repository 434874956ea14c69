package com.fenvezo.ads.union;

/**
 * Declares only listener registration. Add and remove take the same listener type.
 */
public interface PlayerListener {

	void addListener(PlayerStateListener playerStateListener);

	void removeListener(PlayerStateListener playerStateListener);

}
