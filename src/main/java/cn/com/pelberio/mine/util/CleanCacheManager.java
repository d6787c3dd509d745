/*
 * Empties the app's cache and preference directories, or any given path, by walking each one and
 * deleting its contents through a single recursive helper.
 */
package cn.com.pelberio.mine.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 类描述：清除本应用的缓存数据
 * Only the contents of each directory are deleted; the directories themselves stay.
 */
public class CleanCacheManager {

    /**
     * 清除本应用内部缓存(/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除本应用SharedPreference(/data/data/包名/shared_prefs)
     */
    public static void cleanSharedPreference(Context context) {
        deleteFilesByDirectory(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /**
     * 清除外部存储上的缓存(/sdcard/Android/data/包名/cache)
     */
    public static void cleanExternalCache(Context context) {
        // Skipped unless external storage is mounted; getExternalCacheDir may still return null,
        // which the helper ignores.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除自定义路径下的文件
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles gives null on an I/O error or access failure, and in that case the directory
        // is left as it is.
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // Emptied first because File.delete fails on a non-empty directory; the result of
                // delete is ignored, so items that cannot be deleted stay without any error.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
