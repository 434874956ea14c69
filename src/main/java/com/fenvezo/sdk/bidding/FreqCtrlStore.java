/*
 * Loads per-key show counters from a private preferences file on a pool thread. Counters whose
 * first CalendarUtil.compareDayAndHour result against the server clock's current time is false are
 * dropped, and the rest are served from memory while updates are written back. Until that load
 * finishes, editor is null, so getItem returns null and putItem discards its write.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps per-key show counters in memory, backed by the "fenvezo.bidding.freqctrl_show" preferences
 * file.
 */
public class FreqCtrlStore {

	private SharedPreferences.Editor editor;
	private Map<String, DayHourShownCounter> cache = new HashMap<>();

	public FreqCtrlStore(Context context) {
		loadStoredEntries(context);
	}

	@Nullable
	public DayHourShownCounter getItem(@Nullable String key) {
		return cache.get(key);
	}

	public void putItem(String key, DayHourShownCounter item) {
		if (TextUtils.isEmpty(key) || item == null || editor == null) {
			return;
		}
		// A known key keeps its cached object, and only the stored JSON is replaced. A different
		// instance passed for an existing key is therefore persisted but not returned by getItem.
		if (!cache.containsKey(key)) {
			cache.put(key, item);
		}
		editor.putString(key, item.toJsonString());
		editor.apply();
	}

	private void loadStoredEntries(final Context context) {
		ThreadUtil.executeInPool(new Runnable() {
			@Override
			public void run() {
				try {
					SharedPreferences prefs = context.getSharedPreferences(
							"fenvezo.bidding.freqctrl_show", Context.MODE_PRIVATE);
					SharedPreferences.Editor freshEditor = prefs.edit();
					Map<String, DayHourShownCounter> loaded = new HashMap<>();
					for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
						String key = entry.getKey();
						Object rawValue = entry.getValue();
						// Non-string values, and strings for which fromJsonString returns null,
						// are skipped and left in the file.
						if (rawValue instanceof String) {
							DayHourShownCounter counter = DayHourShownCounter.fromJsonString((String) rawValue);
							if (counter != null) {
								boolean isSameDay = (Boolean) CalendarUtil.compareDayAndHour(
										ServerClock.getInstance().currentTimeMillis(),
										counter.getLastShownTime()).first;
								if (!isSameDay) {
									freshEditor.remove(key);
									continue;
								}
								loaded.put(key, counter);
							}
						}
					}
					freshEditor.apply();
					// The cache and editor are swapped in only after the whole pass, so readers
					// see either the old map or the complete one. A throw leaves both unchanged.
					cache = loaded;
					editor = freshEditor;
				} catch (Throwable ignored) {
					// ignored
				}
			}
		});
	}
}
