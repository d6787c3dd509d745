/*
 * Downloads one APK over HTTP on its own thread. It writes to a ".temp" sibling of the target path
 * and renames that file to the target only after a full read that was not cancelled. Each run
 * first deletes older .apk files next to the target whose names contain the package name, then
 * makes a blocking OkHttp GET. Progress and the outcome are posted as messages to a handler
 * created along with the downloader, and the handler passes them on to the listener on its own
 * thread. Another thread sets the cancelled flag, which is checked before the request, between
 * steps and after every buffer read.
 */
package app.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public class ApkDownloader extends Thread {
    /**
     * Appended to the target path to name the partial file, so an interrupted download never
     * leaves a file at the final path.
     */
    public static final String TEMP_SUFFIX = ".temp";
    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_FAILURE = 3;
    private static final int MSG_SUCCESS = 4;

    private String downloadUrl;
    private String filePath;
    private String packageName;
    /**
     * volatile because setCancelled runs on a different thread than the read loop that checks it.
     */
    private volatile boolean cancelled;
    /**
     * Set by notifyStart and cleared by notifySuccess, notifyFailure and downloadFile's finally
     * block; run skips the download when it is already true.
     */
    private boolean downloading;
    private DownloadListener2 callback;
    private ProgressHandler handler;

    public ApkDownloader(String downloadUrl, String filePath, String packageName, DownloadListener2 callback) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.packageName = packageName;
        this.callback = callback;
        handler = new ProgressHandler(this);
        downloading = false;
    }

    public static interface DownloadListener2 {
        public void onDownloadStart();

        public void onProgress(int percent);

        public void onFailure();

        public void onSuccess();
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructed the
     * downloader, and listener calls run there rather than on the download thread. The weak
     * reference keeps queued messages from holding the downloader; if it has been collected or has
     * no listener, messages are dropped.
     */
    public static class ProgressHandler extends Handler {
        private WeakReference<ApkDownloader> downloader;

        public ProgressHandler(ApkDownloader downloader) {
            this.downloader = new WeakReference<ApkDownloader>(downloader);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ApkDownloader d = downloader.get();
            if (d != null && getCallback(d) != null) {
                switch (msg.what) {
                    case MSG_START:
                        getCallback(d).onDownloadStart();
                        break;
                    case MSG_PROGRESS:
                        // arg1 carries the percentage computed in downloadFile.
                        getCallback(d).onProgress(msg.arg1);
                        break;
                    case MSG_FAILURE:
                        getCallback(d).onFailure();
                        break;
                    case MSG_SUCCESS:
                        getCallback(d).onSuccess();
                        break;
                }
            }
        }
    }

    public static String getPackageName(ApkDownloader downloader) {
        return downloader.packageName;
    }

    public static ApkDownloader.DownloadListener2 getCallback(ApkDownloader downloader) {
        return downloader.callback;
    }

    /**
     * Returns without deleting anything when the path or its parent is empty or the directory
     * can't be listed. Example: for target /d/Download/com.example.update_2.apk and package name
     * com.example.update, it removes /d/Download/com.example.update_1.apk, and also the target
     * itself if it exists. The results of delete are not checked.
     */
    private void deleteOldApks() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File f = new File(filePath);
        String pPath = f.getParent();
        if (TextUtils.isEmpty(pPath)) {
            return;
        }
        File pdir = new File(pPath);
        File[] apkFiles = pdir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if ((!TextUtils.isEmpty(filename)) && filename.endsWith(".apk") &&
                        filename.contains(getPackageName(ApkDownloader.this))) {
                    return true;
                }
                return false;
            }
        });
        if (apkFiles == null || apkFiles.length == 0) {
            return;
        }
        for (File file : apkFiles) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * START is posted before the arguments are checked, so an empty URL or path produces START
     * followed by FAILURE.
     */
    private void downloadFile(String downloadUrl, String filePath) {
        notifyStart();
        long total = 0;
        long current = 0;
        int percent = 0;
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(filePath)) {
            notifyFailure();
            return;
        }

        File temp = null;
        InputStream is = null;
        FileOutputStream fos = null;
        Response response = null;
        try {
            Request request = new Request.Builder().url(downloadUrl).get().build();
            OkHttpClient client = new OkHttpClient();
            okhttp3.Call call = client.newCall(request);

            // A cancelled download returns without posting FAILURE; the finally block still resets
            // downloading.
            if (cancelled) {
                return;
            }
            response = call.execute();
            if (response == null || response.code() != HttpURLConnection.HTTP_OK) {
                notifyFailure();
                return;
            }
            if (cancelled) {
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                notifyFailure();
                return;
            }
            is = body.byteStream();
            if (is == null) {
                notifyFailure();
                return;
            }
            if (cancelled) {
                return;
            }
            // contentLength is -1 when the server sends no length; in that case no progress is
            // posted, and the success test current >= total always holds after a full read.
            total = body.contentLength();
            // Any partial file left by an earlier attempt is replaced.
            temp = new File(filePath + TEMP_SUFFIX);
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();

            fos = new FileOutputStream(temp);
            byte[] buf = new byte[1024 * 4];
            int len = 0;
            // Cancellation is checked only after each read returns, so a read that blocks must
            // finish before the loop can stop.
            while ((len = is.read(buf)) != -1 && (!cancelled)) {
                current += len;
                if (total > 0) {
                    // Multiplying before dividing keeps precision in long arithmetic: 50000 of
                    // 200000 bytes gives 5000000 / 200000 = 25.
                    percent = (int) (current * 100 / total);
                    notifyProgress(percent);
                }
                fos.write(buf, 0, len);
            }
            // If the stream is shorter than the announced length, or the download was cancelled,
            // the partial file is discarded and failure is reported (silenced when cancelled).
            if (!cancelled && current >= total) {
                temp.renameTo(new File(filePath));
                notifySuccess();
            } else {
                if (temp.exists()) {
                    temp.delete();
                }
                notifyFailure();
            }
        } catch (Exception ex) {
            if (temp != null && temp.exists()) {
                temp.delete();
            }
            notifyFailure();
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            closeQuietly(response);
            downloading = false;
        }
    }

    private void notifySuccess() {
        downloading = false;
        Message msg = handler.obtainMessage(MSG_SUCCESS);
        handler.sendMessage(msg);
    }

    private void notifyFailure() {
        downloading = false;
        //任务取消后，不再触发失败动作
        if (!cancelled) {
            Message msg = handler.obtainMessage(MSG_FAILURE);
            handler.sendMessage(msg);
        }
    }

    private void notifyProgress(int percent) {
        Message msg = handler.obtainMessage(MSG_PROGRESS);
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }

    private void notifyStart() {
        downloading = true;
        Message msg = handler.obtainMessage(MSG_START);
        handler.sendMessage(msg);
    }

    /**
     * Close errors are printed and swallowed, so each following close in downloadFile's finally
     * block still runs.
     */
    public void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Takes effect at the next check in downloadFile; it also silences any FAILURE posted
     * afterwards.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        super.run();

        // Old APKs are cleared before the in-progress check, so this deletion happens even when
        // the download itself is skipped.
        deleteOldApks();

        if (downloading) {
            return;
        }

        downloadFile(downloadUrl, filePath);
    }
}
