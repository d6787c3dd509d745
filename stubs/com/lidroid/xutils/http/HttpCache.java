// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Response texts of GET requests by URL, least recently used dropped first. A size of 0 keeps
 * nothing.
 */
public class HttpCache {

    private static final long DEFAULT_EXPIRY_TIME = 60 * 1000L;

    private final LinkedHashMap<String, Object[]> entries = new LinkedHashMap<>(16, 0.75f, true);
    private int cacheSize = 100;
    private long defaultExpiryTime = DEFAULT_EXPIRY_TIME;

    public synchronized void setCacheSize(int cacheSize) {
        this.cacheSize = Math.max(cacheSize, 0);
        trim();
    }

    public synchronized void setDefaultExpiryTime(long defaultExpiryTime) {
        this.defaultExpiryTime = defaultExpiryTime;
    }

    public synchronized void put(String url, String result) {
        if (url == null || result == null || cacheSize == 0 || defaultExpiryTime <= 0) {
            return;
        }
        entries.put(url, new Object[]{result, System.currentTimeMillis() + defaultExpiryTime});
        trim();
    }

    /**
     * Returns the cached text, or null when there is none or it has expired.
     */
    public synchronized String get(String url) {
        Object[] entry = entries.get(url);
        if (entry == null) {
            return null;
        }
        if ((Long) entry[1] < System.currentTimeMillis()) {
            entries.remove(url);
            return null;
        }
        return (String) entry[0];
    }

    public synchronized void clear() {
        entries.clear();
    }

    private void trim() {
        Iterator<Map.Entry<String, Object[]>> iterator = entries.entrySet().iterator();
        while (entries.size() > cacheSize && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
