// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
