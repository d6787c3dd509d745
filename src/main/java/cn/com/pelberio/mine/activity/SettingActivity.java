/*
 * Settings screen that sends taps on its rows to other screens, checks for a newer app version,
 * clears cached data and logs the user out. initView makes the activity the click listener for
 * every row and for the logout button, so all taps arrive in onClick, which switches on the view
 * id. Two actions finish later through the shared handler. The version check delivers the parsed
 * server reply as message 1, and the cache cleanup sends message 111 from its worker thread. The
 * progress dialog field is created on the first cleanup, then reused by later cleanups and
 * dismissed by the handler.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.ApplicationCustom;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.ApkUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.UpdateManager;
import cn.com.pelberio.core.widget.dialog.ProgressDialogCustom;
import cn.com.pelberio.main.activity.LoginActivity;
import cn.com.pelberio.main.activity.PhoneVerificationActivity;
import cn.com.pelberio.mine.entity.AppVersionParseBean;
import cn.com.pelberio.mine.util.CleanCacheManager;

import com.lidroid.xutils.http.RequestParams;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    // 版本文本控件
    private TextView versionTextView;

    /** 进度框 */
    private ProgressDialogCustom progressDialog;

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(SettingActivity.class.getSimpleName(), "打开系统设置页面");
        setContentView(R.layout.activity_settings);
        setTitle("系统设置");
    }

    /**
     * Looks up each clickable row and the logout button and registers this activity as their
     * listener, then fills the version label once with the local version name from ApkUtils.
     */
    @Override
    public void initView() {
        RelativeLayout modifyPasswordRelativeLayout = (RelativeLayout) findViewById(R.id.modifyPasswordRelativeLayout);
        modifyPasswordRelativeLayout.setOnClickListener(this);
        RelativeLayout feedbackRelativeLayout = (RelativeLayout) findViewById(R.id.feedbackRelativeLayout);
        feedbackRelativeLayout.setOnClickListener(this);
        RelativeLayout aboutRelativeLayout = (RelativeLayout) findViewById(R.id.aboutRelativeLayout);
        aboutRelativeLayout.setOnClickListener(this);
        RelativeLayout versionUpdateRelativeLayout = (RelativeLayout) findViewById(R.id.versionUpdateRelativeLayout);
        versionUpdateRelativeLayout.setOnClickListener(this);

        versionTextView = (TextView) findViewById(R.id.versionTextView);

        RelativeLayout flushCacheRelativeLayout = (RelativeLayout) findViewById(R.id.flushCacheRelativeLayout);
        flushCacheRelativeLayout.setOnClickListener(this);
        Button logoutButton = (Button) findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(this);

        String version = ApkUtils.getVersionName(SettingActivity.this);
        versionTextView.setText(version);
    }

    /**
     * When NetUtils reports no connection, nothing is sent and the user sees no message. Otherwise
     * the request is tagged with code 1 and bundle key "SuccessInfo", the same values that case 1
     * of the handler switches on and reads back.
     */
    public void getNetData() {// 获取网络数据
        if (NetUtils.isConnected(this)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("type", "0");
            // 服务器返回
            new HttpUtils(this, handler).httpGet("api/AppVersion", params, AppVersionParseBean.class, 1, "SuccessInfo");
        }
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs on that thread and can touch views and the dialog even when a worker
     * thread sent the message.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 在此更新UI
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // The reply is cast straight to AppVersionParseBean, and its nested business data
                // and version info are read without further checks.
                case 1:// 版本检查更新
                    // 服务器返回Json
                    AppVersionParseBean appVersionParseBean = (AppVersionParseBean) bundle.get("SuccessInfo");
                    String apkName = "Lotanlife.apk";
                    String apkUrl = appVersionParseBean.getBusinessData().getAppVersionInfo().getAppUrl();

                    int localVersionCode = ApkUtils.getVersionCode(SettingActivity.this);
                    int remoteVersionCode = appVersionParseBean.getBusinessData().getAppVersionInfo().getVersionCode();

                    // Only a strictly higher remote code starts an update. With a local code of
                    // 12, a remote 12 shows the up-to-date toast and a remote 13 starts
                    // UpdateManager.
                    if (remoteVersionCode > localVersionCode) {
                        // UpdateManager receives the download URL from the reply and a fixed apk
                        // file name, and checkUpdate takes over the update flow from there.
                        UpdateManager updateMan = new UpdateManager(SettingActivity.this, apkUrl, apkName);
                        updateMan.checkUpdate();
                    } else {
                        Toast.makeText(context, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sent by the cleanup thread only after all four clean calls return.
                case 111:
                    Toast.makeText(context, "清理完成....", Toast.LENGTH_SHORT).show();
                    // progressDialog is non-null here, because it is assigned before the cleanup
                    // thread that sends 111 is started.
                    progressDialog.dismiss();
                    break;
            }
        };
    };

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case, and each branch sets only the target class it needs. The
        // version and cache branches never use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.modifyPasswordRelativeLayout:// 修改密码
                intent.setClass(SettingActivity.this, PhoneVerificationActivity.class);
                intent.putExtra("setting", 1);
                startActivity(intent);
                break;
            case R.id.feedbackRelativeLayout:// 反馈意见
                intent.setClass(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.aboutRelativeLayout:// 关于
                intent.setClass(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            // No result comes back directly. The outcome arrives later as message 1 in the
            // handler.
            case R.id.versionUpdateRelativeLayout:// 版本更新
                getNetData();
                break;
            case R.id.flushCacheRelativeLayout:// 清理缓存
                showFlushCacheProgressDialog();
                break;
            // Logout clears the stored user keys, opens the login screen and then asks
            // ApplicationCustom to finish all activities.
            case R.id.logoutButton:
                // 清空所有跟当前用户相关的SharedPreferences值(phoneNum、idCode)
                try {
                    // The removals run in order inside one try, so an exception on any key skips
                    // the keys after it. The catch only logs, and logout still goes on to the
                    // login screen.
                    SharedPreferencesUtils.remove(SettingActivity.this, "phoneNum");
                    SharedPreferencesUtils.remove(SettingActivity.this, "isSetPassword");
                    SharedPreferencesUtils.remove(SettingActivity.this, "isInputInfo");
                    SharedPreferencesUtils.remove(SettingActivity.this, "isInvestigated");
                    SharedPreferencesUtils.remove(SettingActivity.this, "idCode");
                    SharedPreferencesUtils.remove(SettingActivity.this, "isAddedIdCode");
                    SharedPreferencesUtils.remove(SettingActivity.this, "userId");
                } catch (Exception e) {
                    Log4jUtils.error(SettingActivity.class.getSimpleName(),
                            "错误详情：" + e.getMessage());
                }

                intent.setClass(SettingActivity.this, LoginActivity.class);
                startActivity(intent);

                // 退出并退出所有Activity
                ApplicationCustom.getInstance().finishAll();
                break;

        }
    }

    // 显示清理缓存的进度框
    public void showFlushCacheProgressDialog() {
        // The cleanup runs on a background thread. Message 111 is sent after all cleaning is
        // done, so the toast and dismiss come after it.
        runOnUiThread(new Runnable() {
            // Runs on the UI thread because it creates and shows a dialog.
            @Override
            public void run() {
                // 显示进度框
                if (progressDialog == null) {
                    // The dialog is built once and kept in the field, so later cleanups and the
                    // handler use the same instance.
                    progressDialog = ProgressDialogCustom.createDialog(context);
                    progressDialog.setMessage("正在清除缓存...");
                }
                // A tap while the dialog is already showing does nothing. This keeps a second
                // cleanup thread from starting while one is running.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    // The file and preference cleanup runs off the UI thread, and
                    // handler.sendEmptyMessage is how it gets back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 清除缓存处理
                            CleanCacheManager.cleanInternalCache(context);
                            CleanCacheManager.cleanSharedPreference(context);// 清理SharedPreference的缓存
                            CleanCacheManager.cleanExternalCache(context);
                            CleanCacheManager.cleanCustomCache("./sdcard/Lotanlife/photo");

                            // The UI work for this message happens in case 111 of the handler.
                            handler.sendEmptyMessage(111);
                        }
                    }).start();
                }
            }
        });
    }
}
