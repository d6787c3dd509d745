/*
 * Periodic background job that, when a device name is cached and the session's period id is
 * positive, logs and asks the manager to reconnect to the cached address if it is not connected.
 */
package cn.com.pelberio.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.annotation.NonNull;

import app.user.SessionCache;
import app.util.BluetoothLogger;
import app.util.PelberioLog;

public class SimpleWorker extends Worker {
    public SimpleWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.i("latelyWork", "WorkManager任务执行了");
        if (!TextUtils.isEmpty(SessionCache.getDeviceName()) && SessionCache.getPeriodId() > 0) {
            if (!PelberioServiceManager.getInstance().isConnected()) {
                PelberioLog.printWarn("PelberioServiceManager", "后台定时任务——开启轮询连接蓝牙设备任务");
                BluetoothLogger.logPollingStarted(getApplicationContext());
                PelberioServiceManager.getInstance().connect(SessionCache.getDeviceAddress());
            }
        }
        // Always reports success, so WorkManager keeps the periodic schedule with no retry
        // backoff.
        return ListenableWorker.Result.success();
    }
}
