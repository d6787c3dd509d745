/*
 * Appends timestamped event lines about Bluetooth scanning, connecting and cycle handling to a
 * text file in the app's cache directory, and can dump that file to logcat. Each log method puts
 * DateUtil's formatted current time in front of a fixed or given text and hands the result to
 * writeLog. writeLog queues the append on one shared single-thread executor. Because that executor
 * runs tasks one at a time in submission order, lines reach the file in logging order, and
 * printLog reads only after the writes queued before it. Every method is static and writes nothing
 * when given a null Context.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.user.SessionCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothLogger {
    private static String tag = "BluetoothLogUtil";
    /**
     * Shared by writeLog and printLog, and each of them recreates it if the field is null.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor ();

    public static String getTag () {
        return tag;
    }

    /**
     * The delete runs on the calling thread, not through the executor. An append that is already
     * queued can therefore still run after it.
     */
    public static void deleteLogFile (Context context) {
        File file = getLogFile(context);
        if (file != null) file.delete ();
    }

    public static File getLogFile (Context context) {
        // This must name the same file that writeLog builds from getCacheDir plus
        // "/AndroidBluetoothLog.txt". Otherwise delete and print would act on a different file.
        return context == null ? null : new File (context.getCacheDir ().getPath () + "/AndroidBluetoothLog.txt");
    }

    public static void printLog (final Context context) {
        if (context == null) {
            return;
        }
        if (executor == null)  {
            executor = Executors.newSingleThreadExecutor ();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String logInfo = LogFile.readText(getLogFile (context));
                // Runs on the executor thread and logs the whole file at info level under
                // getTag().
                Log.i(getTag (), "日志信息\n" + logInfo);
            }
        });
    }

    public static void logConnectFailed (Context context) {
        // The timestamp and the text are joined with no separator. Only logEntry inserts a space
        // between them.
        String message = DateUtil.formatDateTime (System.currentTimeMillis ()) + "连接失败";
        writeLog (message, context);
    }


    public static void logMessage (Context context, String messgae) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) +
                 messgae, context);
    }

    public static void logConnected (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "连接成功", context);
    }

    public static void logDisconnected (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "连接断开", context);
    }

    public static void logScanFinished (Context context, String macAddress) {
        // A null or empty address selects the no-device text. Otherwise the address is appended
        // after the found-device text.
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) +
                 "蓝牙扫描结束" + (TextUtils.isEmpty(macAddress) ? "未发现设备" : "发现设备：" + macAddress), context);
    }

    public static void logPollingEnded (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "轮询结束发现设备", context);
    }

    public static void logEntry (Context context, String message) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + " " + message, context);
    }

    public static void logNewPeriod (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "开启新的周期", context);
    }

    public static void logPeriodStartFailed (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "周期开启失败", context);
    }

    public static void logServiceFound (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "连接成功发现蓝牙服务，发送BroadcastReceiver通知开启周期", context);

    }

    public static void logConnecting (Context context, String macAddress) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "开始连接设备" + macAddress, context);
    }

    public static void logScanStarted (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "开始扫描蓝牙设备", context);
    }

    public static void logPollingStarted (Context context) {
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "开始轮询", context);
    }

    public static void logPeriodCreated (Context context) {
        // The period id is read when this is called, before the write is queued.
        writeLog(DateUtil.formatDateTime (System.currentTimeMillis ()) + "新的周期创建成功，周期id" + SessionCache.getPeriodId (), context);
    }

    private static void writeLog (final String message, final Context context) {
        if (context == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor ();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The cache path is resolved inside the task, so the Context passed in stays
                // referenced until the queued write runs.
                String path = context.getCacheDir ().getPath ();
                String fileName = "/AndroidBluetoothLog.txt";
                LogFile.writeText(message, path, fileName);
            }
        });
    }
}
