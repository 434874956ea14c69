/*
 * Caches loaded ads per key so a later request can reuse one instead of loading again. addAd drops
 * expired entries, keeps at most maxSize ads with higher prices first, and marks the new ad done
 * only if it is kept. takeAd removes and returns the first live ad priced above a floor.
 * getInstance returns null until init has run.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AdCache {
	private Map<String, List<BiddingAdWrapper>> adsBySlot = new ConcurrentHashMap<>();
	private static AdCache instance;
	private int maxSize = 1;

	public AdCache() {}

	public static AdCache getInstance() {
		return instance;
	}

	public static synchronized void init() {
		if (instance == null) {
			instance = new AdCache();
		}
	}

	public synchronized void addAd(@NonNull BiddingAdWrapper ad) {
		if (ad.isExpired() || ad.isDestroyed()) {
			return;
		}
		String slotId = ad.getSlotConfig().getGroup().adSourceName;
		List<BiddingAdWrapper> restAds = adsBySlot.get(slotId);
		if (restAds == null) {
			restAds = new ArrayList<>();
			adsBySlot.put(slotId, restAds);
		}
		// drop expired ads and keep at most maxSize, inserting the new ad before cheaper ones
		boolean added = false;
		int keepCount = 0;
		int index = 0;
		while (index < restAds.size()) {
			BiddingAdWrapper item = restAds.get(index);
			if (item.isExpired()) {
				RtLog.info("clear expired cache ad: slotId=" + slotId
								   + ", placeId=" + item.getSlotConfig().slotId);
				restAds.remove(index);
				continue;
			}
			if (keepCount >= maxSize) {
				restAds.remove(index);
				continue;
			}
			keepCount++;
			// Ties go to the new ad. With maxSize 1 and a cached ad at 5, a new ad at 7 is
			// inserted ahead of it and the old one is removed on the next pass. A new ad at 3 is
			// not inserted, the size check below turns it away, and markDone is skipped.
			if (ad.getPrice() >= item.getPrice()) {
				restAds.add(index, ad);
				added = true;
			}
			index++;
		}
		if (!added && keepCount < maxSize) {
			restAds.add(ad);
			added = true;
		}
		if (added) {
			ad.markDone();
		}
	}

	@Nullable
	public synchronized BiddingAdWrapper takeAd(String slotId, int minPrice) {
		// The key must be the same string that addAd took from getGroup().adSourceName.
		List<BiddingAdWrapper> restAds = adsBySlot.get(slotId);
		if (restAds == null) {
			return null;
		}
		Iterator<BiddingAdWrapper> it = restAds.listIterator();
		while (it.hasNext()) {
			BiddingAdWrapper ad = it.next();
			if (ad.isExpired()) {
				RtLog.info("clear expired cache ad: slotId=" + slotId
								   + ", placeId=" + ad.getSlotConfig().slotId);
				it.remove();
				continue;
			}
			// The comparison is strict, so an ad priced exactly at minPrice stays cached.
			if (ad.getPrice() > minPrice) {
				it.remove();
				return ad;
			}
		}
		return null;
	}
}
