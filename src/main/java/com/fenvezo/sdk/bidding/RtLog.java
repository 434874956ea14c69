/*
 * Gates logging on a level read once, at class load, from the system property
 * debug.fenvezo.bidding.rtlog through reflection on android.os.SystemProperties.
 */
package com.fenvezo.sdk.bidding;

import android.util.Log;

import com.fenvezo.sdk.bidding.util.dt;

import java.lang.reflect.Method;

public class RtLog {

	private static int level = Log.ERROR;

	static {
		level = readLevelFromProperty();
	}

	private static int readLevelFromProperty() {
		final String DEBUG_PROP = "debug.fenvezo.bidding.rtlog";
		int l = Log.ERROR;
		try {
			Class<?> clazz   = Class.forName("android.os.SystemProperties");
			Method   method  = clazz.getMethod("get", String.class, String.class);
			String   psLevel = (String) method.invoke(null, DEBUG_PROP, null);
			if (StringUtil2.isNotBlank(psLevel)) {
				l = Integer.parseInt(psLevel);
			}
		} catch (Throwable e) {
			// ignored
		}
		// Only values from 1 to Log.WARN (5) are accepted. Anything else, including an unparsable
		// value caught above, falls back to Log.ERROR (6), which disables both info and error. For
		// example, 3 enables info and error, while 4 or 5 enables only error.
		if (l > Log.WARN || l < 1) {
			l = Log.ERROR;
		}
		return l;
	}

	public static boolean isEnabled() {
		return level <= Log.WARN && level >= 1;
	}

	public static void error(String msg) {
		if (isLevelEnabled(Log.WARN) && msg != null) {
			Log.e("FENVEZO_RTLOG", msg);
		}
	}

	public static void info(String msg) {
		if (isLevelEnabled(Log.DEBUG) && msg != null) {
			Log.i("FENVEZO_RTLOG", msg);
		}
	}

	public static void errorFormatted(String msg) {
		RtLog.error(dt.e(msg));
	}

	private static boolean isLevelEnabled(int l) {
		return l >= level;
	}
}
