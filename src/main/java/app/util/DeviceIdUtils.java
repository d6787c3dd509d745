/*
 * Provides a stable id for this install. getDeviceId returns a static cache if set, otherwise the
 * id saved in PreferenceStore. Failing both, buildPseudoId makes one from Build field lengths and
 * ANDROID_ID, AppUtils2.md5Hex hashes it, and it is saved so later runs reuse it. A synchronized
 * block with a second null check keeps concurrent first calls from each generating and saving an
 * id. readDeviceId holds a separate scheme based on IMEI, ANDROID_ID or a random UUID.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.pelberio.PelberioApplication;

import app.user.PreferenceStore;

import java.util.UUID;

public class DeviceIdUtils {
    private static String cachedId = null;
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        if (null == cachedId) {
            synchronized (DeviceIdUtils.class) {
                if (null == cachedId) {
                    // A saved id wins, so changes to ANDROID_ID or Build after the first run do
                    // not change the id.
                    String saveId = PreferenceStore.getInstance().getDeviceId();
                    if (!TextUtils.isEmpty(saveId)) {
                        cachedId = saveId;
                    } else {
                        String newId = buildPseudoId();
                        if (!TextUtils.isEmpty(newId)) {
                            // The stored value is the 32-character lowercase MD5 hex of the UUID
                            // string.
                            newId = AppUtils2.md5Hex(newId);
                            PreferenceStore.getInstance().setDeviceId(newId);
                        }
                        cachedId = newId;
                    }
                }
            }
        }
        return cachedId;

    }

    /**
     * 标识规则
     * 如果有申请权限，获取IMEI
     * 如果没有申请权限，获取 ANDROID_ID
     * 如果ANDROID_ID 获取失败，获取UUID
     */
    @SuppressLint("MissingPermission")
    private static String readDeviceId() {
        Context context = PelberioApplication.getInstance();
        boolean hasPermission = PermissionUtil.hasPhoneStatePermission(context);
        String deviceId = null;
        try {
            if (hasPermission) {
                /* IMEI */
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != tm) {
                    deviceId = tm.getDeviceId();
                }
            } else {
                /* ANDROID_ID */
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                /* 排除固定的无效ANDROID_ID */
                if (!"9774d56d682e549c".equals(androidId)) {
                    UUID uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                    deviceId = uuid.toString();
                }
            }
        } catch (Throwable e) {
        }
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                // Whatever id was found becomes a name-based UUID here, so an ANDROID_ID-derived
                // value is hashed twice. When nothing was found, including a null ANDROID_ID that
                // throws at getBytes, a random UUID is used, and it differs on every call.
                UUID uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                deviceId = uuid.toString();
            } else {
                deviceId = UUID.randomUUID().toString();
            }
        } catch (Throwable e) {
        }
        return deviceId;
    }

    public static String buildPseudoId() {
        Context context = PelberioApplication.getInstance();
        String androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        // Each Build string contributes the last digit of its length after the "35" prefix; a
        // 7-letter BRAND, for example, adds the digit 7.
        String devIDShort = "35" + (Build.BOARD.length() % 10)+ (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); // 13 位

        String serial = androidId;
        if (TextUtils.isEmpty(serial)) {
            serial = "PsuedoID";
        }
        // Both halves are 32-bit String hashCodes widened to long, so the same device build and
        // ANDROID_ID always give the same UUID. Without ANDROID_ID, the second half is a fixed
        // value shared by all such devices.
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }
}
