/*
 * Runs an in-app update in three steps: checkUpdate asks the user, showDownloadDialog shows a
 * progress dialog and starts a worker thread, and downloadApk streams the file and then installs
 * it. The worker and the main thread share the cancelUpdate flag and the progress dialog. Every UI
 * change from the worker goes through mHandler on the main thread. After a failed or cancelled
 * download the file is deleted; a finished one is passed to the package installer.
 */
package cn.com.pelberio.core.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类描述：apk版本更新：提示 -> 下载(显示进度) -> 安装
 * The apk is saved under the app's external files directory with the given name; a cancelled
 * download leaves no file to install.
 */
public class UpdateManager {

    private Context mContext;
    //apk下载地址
    private String apkUrl;
    //apk保存的文件名
    private String apkName;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the Cancel button on the main thread and read in the download loop; volatile makes
     * the change visible to the worker thread.
     */
    private volatile boolean cancelUpdate = false;
    /**
     * Bound to the main looper so progress updates and the final result run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String apkUrl, String apkName) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.apkName = apkName;
    }

    /**
     * 显示更新提示对话框
     */
    public void checkUpdate() {
        new AlertDialog.Builder(mContext)
                .setTitle("软件更新")
                .setMessage("检测到新版本，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The prompt is closed before the progress dialog opens, so only one
                        // dialog shows at a time.
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void showDownloadDialog() {
        // Reset for every attempt so an earlier cancel does not stop the new download.
        cancelUpdate = false;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在更新");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // Not cancelable, so Back does not close it; only the Cancel button or the download's end
        // does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pressing the button closes the dialog at once; the worker sees the flag at the
                // next loop check and stops after the current chunk.
                cancelUpdate = true;
            }
        });
        mProgressDialog.show();
        // Network and file work run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    private void downloadApk() {
        // The file sits in the app's external files directory under apkName and is replaced on
        // each run.
        File apkFile = new File(mContext.getExternalFilesDir(null), apkName);
        boolean finished = false;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.connect();
            // -1 when the server sends no length; progress is then not shown.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[8192];
            int count = 0;
            int numRead;
            // Stops at end of stream or as soon as a cancel is seen.
            while (!cancelUpdate && (numRead = is.read(buf)) > 0) {
                fos.write(buf, 0, numRead);
                count += numRead;
                if (length > 0) {
                    // Computed in long so large files don't overflow: with 30,000,000 bytes read,
                    // count * 100 = 3,000,000,000, past int range. With length 20,000,000 and
                    // count 5,000,000 the progress is 25.
                    final int progress = (int) (count * 100L / length);
                    // The dialog may only be touched on the main thread, hence the post.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setProgress(progress);
                        }
                    });
                }
            }
            fos.close();
            is.close();
            conn.disconnect();
            // Finished only when the loop ended without a cancel; an exception above skips this
            // line and leaves it false.
            finished = !cancelUpdate;
        } catch (Exception e) {
            Log4jUtils.error(UpdateManager.class.getSimpleName(), "下载apk错误：" + e.getMessage());
        } finally {
            // Closes whatever the try block left open after an exception; closing an already
            // closed stream again does no harm.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (!finished) {
            // A partial or cancelled file is removed so it can never be installed.
            apkFile.delete();
        }
        // A final copy is needed to read the result inside the posted Runnable.
        final boolean install = finished;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissing an already closed dialog does no harm, which covers the cancelled
                // case.
                mProgressDialog.dismiss();
                if (install) {
                    installApk(apkFile);
                } else if (!cancelUpdate) {
                    ToastUtils.showShort(mContext, "下载失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Close errors are ignored; the download result is already decided at this point.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileProvider"; it must match a FileProvider
            // declared with that authority, or getUriForFile throws.
            apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Needed when the context is not an Activity, since the installer must then start in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Failure to start the installer is only logged; the downloaded file stays in place.
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log4jUtils.error(UpdateManager.class.getSimpleName(), "安装apk错误：" + e.getMessage());
        }
    }
}
