package ms.bz.bd.c.Pgl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Pangle security SDK's cache entry (obfuscated names kept): a(key, data) stores
 * data under a key and gives the entry's contents, b(key) drops a key, c(prefix) drops the keys
 * that start with it.
 */
public class m0 implements n0.pgla {
    private final Map<String, byte[]> data = new HashMap<>();

    @Override
    public synchronized Map a(String key, byte[] value) {
        data.put(key, value);
        return new HashMap<>(data);
    }

    @Override
    public synchronized void b(String key) {
        data.remove(key);
    }

    @Override
    public synchronized void c(String prefix) {
        data.keySet().removeIf(k -> k.startsWith(prefix));
    }
}
