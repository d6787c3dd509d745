/*
 * Logs every message both to logcat and to log4j, whose root logger gets a size-limited rolling
 * file. createFolderPath makes the log directory and configure attaches the file appender. Calling
 * configure after the directory exists lets the file be opened; before configure runs, the log4j
 * side has no file output from this class. debug, info and error each write to both outputs under
 * the same tag.
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import cn.com.pelberio.core.config.AppConf;

/**
 * 类描述：log4j日志工具类
 * Every message goes to logcat; once configure has run it is also written to a rolling file in
 * AppConf.LogConst.LOG_PATH.
 */
public class Log4jUtils {

    //日志文件名
    private static final String LOG_FILE_NAME = "log4j.txt";

    /**
     * 创建日志目录
     */
    public static void createFolderPath(Context context) {
        // The context argument is not needed here; the path comes from AppConf.LogConst.LOG_PATH.
        File folder = new File(AppConf.LogConst.LOG_PATH);
        // A failed mkdirs only logs a warning; configure then fails to open the file and falls
        // back to logcat only.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.w(Log4jUtils.class.getSimpleName(), "日志目录创建失败：" + folder.getPath());
        }
    }

    /**
     * 配置log4j：按大小滚动的日志文件
     */
    public static void configure() {
        Logger root = Logger.getRootLogger();
        // DEBUG on the root lets debug, info and error messages from every tag reach the file.
        root.setLevel(Level.DEBUG);
        try {
            // LOG_PATH is joined straight to the file name, so it has to end with a path separator
            // for the file to land inside the folder.
            RollingFileAppender appender = new RollingFileAppender(
                    new PatternLayout("%d{yyyy-MM-dd HH:mm:ss} %-5p [%c] %m%n"),
                    AppConf.LogConst.LOG_PATH + LOG_FILE_NAME);
            appender.setMaxFileSize("5MB");
            // At most 5MB per file plus 3 rolled-over backups, so the logs take roughly 20MB at
            // most.
            appender.setMaxBackupIndex(3);
            // Each call to configure adds another appender, so calling it twice writes every line
            // to the file twice.
            root.addAppender(appender);
        } catch (Exception e) {
            // 无法写文件时只输出到logcat
            Log.w(Log4jUtils.class.getSimpleName(), "日志文件配置失败：" + e.getMessage());
        }
    }

    /**
     * Each level writes to logcat first, then to the log4j logger named after the tag.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
        Logger.getLogger(tag).debug(message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        Logger.getLogger(tag).info(message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
        Logger.getLogger(tag).error(message);
    }
}
