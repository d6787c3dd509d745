/*
 * Measures and clears the app's cache directory. clearCache walks the tree depth-first through
 * deleteRecursive, removing files and then each directory once it is empty, the cache directory
 * itself included. getCacheSize adds up file lengths through getDirSize and formats the total with
 * formatSize in 1024-based B, K, M, G or T units. Both walks swallow all exceptions, so failures
 * show up only as files left behind or a smaller total.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**  清除应用缓存数据  */
    public static void clearCache(Context ctx) {
        deleteRecursive(ctx.getCacheDir().getPath(), true);
    }

    private static void deleteRecursive(String pathName, boolean includeSelf) {
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        try {
            File dir = new File(pathName);
            if (dir.isDirectory()) {
                // listFiles returns null for an unreadable directory. The resulting exception is
                // caught below, and the rest of that directory's work is skipped silently.
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File currentFile = files[i];
                    deleteRecursive(currentFile.getAbsolutePath(), true);
                }
            }
            if (includeSelf) {
                if (dir.isDirectory()) {// 目录下的全部目录都已删除完毕，再删除该目录本身就完全删除了
                    // A directory is removed only if it is empty after its children were
                    // processed, so one undeletable file keeps every parent directory in place.
                    if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                } else {// 目录下的所有文件，因为已经删除完毕，再删除目录中的文件
                    dir.delete();
                }
            }
        } catch (Exception e) {
        }
    }


    public static String getCacheSize(Context context) {
       return formatSize(getDirSize(context.getCacheDir()));
    }

    /**
     * 获取文件夹大小
     */
    private static long getDirSize(File dir) {
        long size = 0;
        try {
            // On any error, the sum collected so far in this directory is returned, so the total
            // comes out too low instead of failing.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Throwable e) {
        }
        return size;
    }

    /**
     * 格式化文件夹大小单位
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is printed, so 512 gives 512.0B.
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // 1536 bytes is 1.5 kilobytes and prints as 1.50K. Going through Double.toString makes
            // the BigDecimal use the decimal text of the double.
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";

    }
}
