/*
 * Shows an app-update dialog that downloads an APK to a path built from package name and version,
 * then launches the system installer. A DialogBuilder gathers text, style and flags and creates
 * the dialog; onCreate sizes it and wires the views. Confirm clicks either start an ApkDownloader,
 * whose callbacks drive the progress bar and button labels, or install a file already present. The
 * flags apkExists, downloading, downloadDone and dismissed decide whether a click downloads or
 * installs and whether a finished download installs by itself. A forced update offers no cancel
 * and kills the process after handing off to the installer.
 */
package cn.com.pelberio.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import app.update.ApkDownloader;
import app.update.ResourceIds;
import app.update.PlacePicker;
import app.update.UpdateUtils;

import java.io.File;

public class UpdateDialog extends PlacePicker implements View.OnClickListener, ApkDownloader.DownloadListener2 {

    private final DialogBuilder builder;

    private TextView confirmButton, cancelButton, forceConfirmButton;
    private View checkBoxLayout;
    private ImageView checkBox;

    private ProgressBar progressBar;
    private String apkFileName;

    /**
     * True from onDownloadStart until onSuccess or onFailure; startDownload ignores requests while
     * it is set.
     */
    private boolean downloading;
    /**
     * Set when the user cancels, so a download that finishes later does not open the installer.
     */
    private boolean dismissed;

    private ApkDownloader downloader;

    private String apkPath;
    private String versionName;
    /**
     * True when a downloaded APK can be installed without downloading; onDownloadStart clears it.
     */
    private boolean apkExists;
    /**
     * Set by onSuccess so the next confirm click installs instead of downloading again.
     */
    private boolean downloadDone;

    /**
     * The file name joins package name and version, e.g. package a.b with version 1.2 gives
     * a.b_1.2.apk, so each version has its own file. apkExists is only set true here, when
     * UpdateUtils reports a newer downloaded APK under that name.
     */
    public UpdateDialog(Context context, DialogBuilder builder) {
        super(context);
        this.builder = builder;
        this.versionName = builder.versionName;
        this.apkFileName = String.format("%s_%s.apk",
                context.getPackageName(), builder.versionName);
        this.apkPath = UpdateUtils.getDownloadFilePath(context, apkFileName);
        if (UpdateUtils.hasNewerDownloadedApk(context, apkFileName)) {
            this.apkExists = true;
        }
    }

    /**
     * Setters return the builder for chaining and store values in public fields read by initViews;
     * unset int fields stay 0, which initViews treats as keeping the layout's own look.
     */
    public static class DialogBuilder {
        public String title;
        public String content;
        public int progressDrawableId, positiveBtnDrawable, positiveBtnColor, negativeBtnDrawable, negativeBtnColor;
        public String versionName;
        public String apkUrl;
        public boolean forceUpdate;
        public boolean showCheckBox;

        private Context context;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public UpdateDialog create() {
            return new UpdateDialog(context, this);
        }

        public DialogBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public DialogBuilder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }
        public DialogBuilder setShowCheckBox(boolean show) {
            this.showCheckBox = show;
            return this;
        }

        public DialogBuilder setProgressDrawable(@DrawableRes int progressDrawableId) {
            this.progressDrawableId = progressDrawableId;
            return this;
        }

        public DialogBuilder setPositiveBtnDrawable(@DrawableRes int positiveBtnDrawableId) {
            this.positiveBtnDrawable = positiveBtnDrawableId;
            return this;
        }

        public DialogBuilder setPositiveBtnColor(@ColorInt int positiveBtnColorId) {
            this.positiveBtnColor = positiveBtnColorId;
            return this;
        }

        public DialogBuilder setNegativeBtnDrawable(@DrawableRes int negativeBtnDrawableId) {
            this.negativeBtnDrawable = negativeBtnDrawableId;
            return this;
        }

        public DialogBuilder setNegativeBtnColor(@ColorInt int negativeBtnColorId) {
            this.negativeBtnColor = negativeBtnColorId;
            return this;
        }

        /**
         * BlueStyle fills the progress drawable, white positive text, #5399e7 negative text and
         * both button drawables; DefaultStyle changes nothing and leaves those fields 0.
         */
        public DialogBuilder setStyle(DialogStyle style) {
            switch (style) {
                case BlueStyle:
                    setProgressDrawable(ResourceIds.ColorIds.blueProgress);
                    setPositiveBtnColor(Color.parseColor("#ffffff"));
                    setNegativeBtnColor(Color.parseColor("#5399e7"));
                    setPositiveBtnDrawable(ResourceIds.ColorIds.bluePositiveButton);
                    setNegativeBtnDrawable(ResourceIds.ColorIds.blueNegativeButton);
                    break;
                case DefaultStyle:
                default:
                    break;
            }
            return this;
        }

    }

    public enum DialogStyle {
        BlueStyle,
        DefaultStyle
    }

    /**
     * Writes the percentage to both confirm buttons, though only one is visible; 42 shows as 42%.
     */
    @Override
    public void onProgress(int percent) {
        progressBar.setProgress(percent);
        confirmButton.setText(percent + "%");
        forceConfirmButton.setText(percent + "%");
    }

    /**
     * The visible confirm button is disabled for the whole download and starts at 0%, which
     * onProgress then advances.
     */
    @Override
    public void onDownloadStart() {
        downloading = true;
        downloadDone = false;
        apkExists = false;
        progressBar.setVisibility(View.VISIBLE);
        updateButtons(false, "0%", context.getString(ResourceIds.StringIds.cancelText));
    }

    /**
     * Re-enables the confirm button labelled Install and installs at once unless the user has
     * already cancelled.
     */
    @Override
    public void onSuccess() {
        downloading = false;
        downloadDone = true;
        updateButtons(true, context.getString(ResourceIds.StringIds.installText), context.getString(ResourceIds.StringIds.cancelText));
        if (!dismissed)
            installOrRetry();
    }

    /**
     * onDownloadStart already cleared apkExists and downloadDone, so the next confirm click, now
     * labelled Retry, downloads again.
     */
    @Override
    public void onFailure() {
        downloading = false;
        updateButtons(true, context.getString(ResourceIds.StringIds.retryText), context.getString(ResourceIds.StringIds.cancelText));
        Toast.makeText(context, context.getString(ResourceIds.StringIds.downloadFailed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Both confirm ids share one path: download when no usable APK is known, otherwise install,
     * which itself falls back to downloading if the file is gone.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ViewIds.confirmButton || id == ResourceIds.ViewIds.forceConfirmButton) {
            if (!apkExists && !downloadDone) {
                startDownload();
            } else {
                installOrRetry();
            }
        } else if (id == ResourceIds.ViewIds.cancelButton) {
            cancelDownload();
        } else if (id == ResourceIds.ViewIds.checkBoxLayout) {
            toggleCheckBox();
        }
    }

    /**
     * Width leaves a 20 dp margin on each side: on a 1080 px screen at density 3, 20 dp is 60 px,
     * giving 1080 - 120 = 960 px.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.updateDialog);
        Resources resources = context.getResources();
        int w = resources.getDisplayMetrics().widthPixels;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20F, resources.getDisplayMetrics());
        setSize(w - ((int)px * 2), 0);
        initViews();
    }

    private void initViews() {
        // Neither the back key nor an outside tap closes the dialog; only the buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        LinearLayout titleLayout = findViewById(ResourceIds.ViewIds.titleLayout);
        // An explicit title wins; otherwise the version fills a new-version title; with neither,
        // the title row is hidden.
        if (TextUtils.isEmpty(builder.title) && TextUtils.isEmpty(builder.versionName)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            TextView title = findViewById(ResourceIds.ViewIds.titleText);
            if (!TextUtils.isEmpty(builder.title)) {
                title.setText(builder.title);
            } else if (!TextUtils.isEmpty(builder.versionName)) {
                title.setText(context.getString(ResourceIds.StringIds.newVersionTitle, builder.versionName));
            }
        }

        TextView content = findViewById(ResourceIds.ViewIds.contentText);
        content.setText(builder.content);

        progressBar = findViewById(ResourceIds.ViewIds.progressBar);
        if (builder.progressDrawableId > 0) {
            progressBar.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(context, builder.progressDrawableId));
        }

        checkBoxLayout = findViewById(ResourceIds.ViewIds.checkBoxLayout);
        checkBoxLayout.setOnClickListener(this);
        checkBox = findViewById(ResourceIds.ViewIds.checkBox);
        checkBox.setSelected(false);

        LinearLayout buttonLayout = findViewById(ResourceIds.ViewIds.buttonLayout);
        confirmButton = findViewById(ResourceIds.ViewIds.confirmButton);
        cancelButton = findViewById(ResourceIds.ViewIds.cancelButton);
        LinearLayout forceButtonLayout = findViewById(ResourceIds.ViewIds.forceButtonLayout);
        forceConfirmButton = findViewById(ResourceIds.ViewIds.forceConfirmButton);

        if (builder.showCheckBox) {
            checkBoxLayout.setVisibility(View.VISIBLE);
        } else {
            checkBoxLayout.setVisibility(View.GONE);
        }

        // Forced mode shows one confirm button and no cancel button, so the dialog cannot be
        // closed except by installing.
        if (builder.forceUpdate) {
            checkBoxLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            forceButtonLayout.setVisibility(View.VISIBLE);
            if (builder.positiveBtnColor != 0) {
                forceConfirmButton.setTextColor(builder.positiveBtnColor);
            }
            if (builder.positiveBtnDrawable > 0) {
                forceConfirmButton.setBackgroundResource(builder.positiveBtnDrawable);
            }
            forceConfirmButton.setOnClickListener(this);
            if (apkExists) {
                forceConfirmButton.setText(context.getString(ResourceIds.StringIds.installText));
            }
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            forceButtonLayout.setVisibility(View.GONE);
            if (builder.positiveBtnColor != 0) {
                confirmButton.setTextColor(builder.positiveBtnColor);
            }
            if (builder.positiveBtnDrawable != 0) {
                confirmButton.setBackgroundResource(builder.positiveBtnDrawable);
            }
            if (builder.negativeBtnColor != 0) {
                cancelButton.setTextColor(builder.negativeBtnColor);
            }
            if (builder.negativeBtnDrawable != 0) {
                cancelButton.setBackgroundResource(builder.negativeBtnDrawable);
            }

            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            if (apkExists) {
                confirmButton.setText(context.getString(ResourceIds.StringIds.installText));
            }
        }
    }

    /**
     * Returns false when the file is missing or starting the install activity throws, so the
     * caller can download again.
     */
    private boolean installApk() {
        File apkFile = new File(apkPath);
        if (!apkFile.exists())
            return false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            apkUri = Uri.fromFile(apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Selecting saves this version through saveNoMoreTipVersion; deselecting saves an empty
     * version in its place.
     */
    private void toggleCheckBox() {
        checkBox.setSelected(!checkBox.isSelected());
        if (checkBox.isSelected()) {
            UpdateUtils.saveNoMoreTipVersion(context, versionName);
        } else {
            UpdateUtils.saveNoMoreTipVersion(context, "");
        }
    }

    /**
     * On O and later, without permission to install unknown apps, the settings page for this
     * package opens with request code 1000 and nothing is installed yet; the cast requires the
     * context to be an Activity.
     */
    private void installOrRetry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!this.context.getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + this.context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                ((Activity)this.context).startActivityForResult(intent, 1000);
                return;
            }
        }
        if (installApk()) {
            // 成功的话，关闭对话，跳出App
            dismiss();
            // A forced update also finishes the host activity and kills this process, so the app
            // does not keep running past the forced update.
            if (builder.forceUpdate) {
                if (null != context && context instanceof Activity) {
                    ((Activity)context).finish();
                }
                Process.killProcess(Process.myPid());
            }
        } else {
            startDownload();
        }
    }

    /**
     * Views are null until initViews runs, so earlier calls change nothing; an empty label keeps
     * the current text, and only the non-forced layout has a cancel button to relabel.
     */
    private void updateButtons(boolean enabled, String confirmBtnText, String cancelBtnText) {
        if (builder.forceUpdate) {
            if (forceConfirmButton == null) return;
            forceConfirmButton.setEnabled(enabled);
            if (!TextUtils.isEmpty(confirmBtnText))
                forceConfirmButton.setText(confirmBtnText);
        } else {
            if (confirmButton == null) return;
            confirmButton.setEnabled(enabled);
            if (!TextUtils.isEmpty(confirmBtnText))
                confirmButton.setText(confirmBtnText);
            if (cancelButton == null) return;
            if (!TextUtils.isEmpty(cancelBtnText))
                cancelButton.setText(cancelBtnText);
        }
    }

    /**
     * Without mounted external storage a toast is shown and nothing starts. The downloading flag
     * blocks a second concurrent download; each accepted call builds a new ApkDownloader that
     * reports back to this dialog.
     */
    private void startDownload() {
        if (!UpdateUtils.isExternalStorageMounted()) {
            Toast.makeText(context, context.getString(ResourceIds.StringIds.storageUnavailable), Toast.LENGTH_SHORT).show();
            return;
        }
        if (downloading)
            return;
        downloader = new ApkDownloader(builder.apkUrl, apkPath,
                this.context.getPackageName(), this);
        if (!downloader.isDownloading())
            downloader.start();
    }

    /**
     * dismissed is set first so a download finishing in the background will not launch the
     * installer; any downloader is marked cancelled before the dialog closes.
     */
    private void cancelDownload() {
        dismissed = true;
        if (downloader != null)
            downloader.setCancelled(true);
        dismiss();
    }
}
