/*
 * Helpers for the update flow: they find the download path in app-specific external storage,
 * compare offered versions with the installed package, check an APK downloaded earlier, and
 * remember one version the user chose not to be reminded about. The two path helpers return an
 * empty string rather than null when storage is unavailable, and hasNewerDownloadedApk treats
 * empty as "no file". The reminder state is a single string in the default shared preferences,
 * written by saveNoMoreTipVersion and read by isNoMoreTipVersion.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Update utils
 */
public class UpdateUtils {

    private static final String NOMORE_TIP_VERSION_KEY = "update_nomore_tip_version";


    /**
     * 获取应用下载目录，若SD卡不存在，则返回空字符串
     */
    public static String getDownloadDir(Context context) {
        if (context != null && isExternalStorageMounted()) {
            File downloadPath = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
            if (downloadPath != null) {
                return downloadPath.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * 获取下载文件路径
     */
    public static String getDownloadFilePath(Context context, String fileName) {
        // An empty directory carries through, so the result is empty rather than a bare file name.
        String filePath = getDownloadDir(context);
        if (!TextUtils.isEmpty(filePath)) {
            return filePath + File.separator + fileName;
        }
        return "";
    }

    /**
     * 判断参数版本号是否在本地“不再提示版本”中
     *
     * @param newVersionName 新版本号
     * @return true if newVersionName in local no more tip map.
     */
    public static boolean isNoMoreTipVersion(Context context, String newVersionName) {
        boolean foundInSP = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp != null) {
            // Only one version is stored, so saving another overwrites it; an empty stored value
            // never matches.
            String noMoreTipVersionName = sp.getString(NOMORE_TIP_VERSION_KEY, "");
            if (!TextUtils.isEmpty(noMoreTipVersionName)) {
                foundInSP = noMoreTipVersionName.equals(newVersionName);
            }
        }
        return foundInSP;
    }

    /**
     * 判断参数版本号是否比当前安装版本新
     *
     * @param newVersionCode 新版本号
     * @return true if newVersionCode is newer than the installed version.
     */
    public static boolean isVersionCodeNewer(Context context, int newVersionCode) {
        // Any failure, such as a missing package entry, is printed and reported as not newer.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (newVersionCode > info.versionCode) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 判断参数版本号是否比当前安装版本新
     *
     * @param newVersionName 新版本号
     * @return true if newVersionName is newer than the installed version.
     */
    public static boolean isVersionNameNewer(Context context, String newVersionName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both names must be dotted digits such as 1.10.2; a name like 2.0-beta makes Version
            // throw, which is caught here and returns false. Example: installed 1.9 against
            // offered 1.10 compares 9 < 10, so the result is true.
            Version currentVersion = new Version(info.versionName);
            Version newVersion = new Version(newVersionName);
            if (currentVersion.compareTo(newVersion) < 0) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否已经存在比当前版本新的apk安装包
     */
    public static boolean hasNewerDownloadedApk(Context context, String apkName) {
        if (context != null && !TextUtils.isEmpty(apkName)) {
            String apkPath = getDownloadFilePath(context, apkName);
            if (TextUtils.isEmpty(apkPath)) {
                return false;
            }
            File apkFile = new File(apkPath);
            // The file is kept only when its archive versionCode is higher than the installed one.
            // Otherwise it is deleted and false is returned, including when the archive can't be
            // read (its versionCode is taken as 0), when an exception is thrown, and when there is
            // no PackageManager.
            if (apkFile.exists()) {
                boolean ret = false;
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    try {
                        PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                        int curVC = 0;
                        if (info != null) {
                            curVC = info.versionCode;
                        }
                        info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                        int newVC = 0;
                        if (info != null) {
                            newVC = info.versionCode;
                        }

                        if (newVC > curVC) {
                            ret = true;
                        }

                        if (!ret) {
                            apkFile.delete();
                        }

                        return ret;
                    } catch (Exception ex) {
                    }
                }
                apkFile.delete();
            }
        }
        return false;
    }

    public static boolean isExternalStorageMounted() {
        String sdcardState = android.os.Environment.getExternalStorageState();
        return android.os.Environment.MEDIA_MOUNTED.equals(sdcardState);
    }

    public static void saveNoMoreTipVersion(Context context, String versionName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // apply writes asynchronously, so isNoMoreTipVersion sees the value at once, but it
            // may reach disk later.
            editor.putString(NOMORE_TIP_VERSION_KEY, versionName);
            editor.apply();
        }
    }

}
