/*
 * Builds a string map of request parameters that is by default pre-filled with device and app
 * details, to which callers add their own keys before reading the map.
 */
package app.ui.base;

import android.os.Build;

import app.util.AppUtils2;
import app.util.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static final String KEY_TIMESTAMP = "timestamp";
    private static final String PLATFORM_ANDROID = "android";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_OS_VERSION = "os_version";
    private static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_SIGN = "sign";

    public Map<String, String> params = new HashMap<>();

    /**
     * Default construction includes the common device entries.
     */
    public CommonParams() {
        this(true);
    }

    /**
     * Uses HashMap put, so it overwrites earlier values for these five keys; calling it again
     * refreshes them.
     */
    public void addCommonParams() {
        params.put(KEY_UUID, DeviceIdUtils.getDeviceId());
        params.put(KEY_PLATFORM, PLATFORM_ANDROID);
        params.put(KEY_APP_VERSION, AppUtils2.getAppVersion());
        params.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
        params.put(KEY_DEVICE_TYPE, Build.MODEL);
    }

    public CommonParams(boolean init) {
        if (init) {
            addCommonParams();
        }
    }

    /**
     * Returns the live map, so later put calls show up in a map that was already fetched.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A repeated key replaces the previous value, including the common ones.
     */
    public void put(String key, String value) {
        params.put(key, value);
    }

    public void putAll(Map<String, String> map) {
        params.putAll(map);
    }

}
