package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Pangle security SDK's per-URL cache (obfuscated names kept): e(url) gives the
 * entry of a URL, d(context, key) says whether one is held, c(url) drops it.
 */
public class n0 {
    private static final Map<String, m0> entries = new ConcurrentHashMap<>();

    public interface pgla {
        Map a(String key, byte[] data);

        void b(String value);

        void c(String value);
    }

    public static m0 e(String url) {
        if (url == null) {
            return null;
        }
        return entries.computeIfAbsent(url, k -> new m0());
    }

    public static boolean d(Context context, String key) {
        return key != null && entries.containsKey(key);
    }

    public static void c(String url) {
        if (url != null) {
            entries.remove(url);
        }
    }
}
