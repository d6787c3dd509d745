/*
 * Reads this app's own version name and version code from the package manager. Both public methods
 * share one lookup that logs a failure and returns null, and each turns that null into a fallback
 * ("" or 0).
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 类描述：apk版本信息工具类
 */
public class ApkUtils {

    /**
     * 获取当前版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package info or a null versionName both give "", so callers never get null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 获取当前版本号，取不到时返回0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 is returned when the lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which already holds both version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged and swallowed; callers see only the fallback values.
            Log4jUtils.error(ApkUtils.class.getSimpleName(), "错误详情：" + e.getMessage());
            return null;
        }
    }
}
