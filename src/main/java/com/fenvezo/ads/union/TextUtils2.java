/*
 * Small string helpers: a 31-multiplier hash, a sorted copy of a String-keyed map, an empty check,
 * and removal of tab, CR and LF runs.
 */
package com.fenvezo.ads.union;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public abstract class TextUtils2 {
	public static final Pattern WHITESPACE_PATTERN = Pattern.compile("([\t\r\n])+");

	/**
	 * Same formula as String.hashCode: "ab" gives 97*31+98 = 3105; an empty string gives 0, and
	 * null throws.
	 */
	public static int computeHash(String s) {
		int h = 0;
		if (s.length() > 0) {
			char val[] = s.toCharArray();
			for (int i = 0; i < val.length; i++) {
				h = 31 * h + val[i];
			}
		}
		return h;
	}

	public static Map toSortedMap(Map m) {
		// Returns null, not an empty map, for null or empty input; non-String keys fail with
		// ClassCastException.
		if (m == null || m.isEmpty())
			return null;

		Map map = new TreeMap(new Comparator() {
			@Override
			public int compare(Object obj, Object obj1) {
				return compareStrings((String) obj, (String) obj1);
			}

			public int compareStrings(String s, String s1) {
				return s.compareTo(s1);
			}

		});
		map.putAll(m);
		return map;
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() <= 0;
	}

	public static String removeLineBreaks(String s) {
		if (s == null || "".equals(s))
			return s;
		else
			return WHITESPACE_PATTERN.matcher(s).replaceAll("");
	}
}
