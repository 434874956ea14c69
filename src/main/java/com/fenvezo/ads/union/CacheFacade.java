/*
 * Static wrappers that delegate to n0, all synchronized on the class so they never overlap;
 * getCache returns null when n0 finds nothing.
 */
package com.fenvezo.ads.union;

import android.content.Context;

public abstract class CacheFacade {

	public synchronized static ForwardingHandler getCache(String url) {
		ms.bz.bd.c.Pgl.m0 mgr = ms.bz.bd.c.Pgl.n0.e(url);
		if (mgr != null) {
			return new ForwardingHandler(mgr);
		}
		return null;
	}

	public synchronized static boolean isCached(Context context, CacheRequest req) {
		return ms.bz.bd.c.Pgl.n0.d(context, req.getKey());
	}

	public synchronized static void evict(String url) {
		ms.bz.bd.c.Pgl.n0.c(url);
	}

}
