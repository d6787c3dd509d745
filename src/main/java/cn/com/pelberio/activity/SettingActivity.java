/*
 * Shows a settings screen with the user's mobile number, WeChat binding state and cache size, and
 * handles binding, unbinding, cache clearing, navigation and logout. The wechatBound flag decides
 * whether a tap on the WeChat row starts an authorization or asks to unbind; updateWechatState
 * keeps the flag and its label in step and is called from loading, unbinding and the login
 * receiver. Binding works in two steps: requestWechatLogin sends an authorization request, and
 * WechatLoginReceiver later takes a login code from a local broadcast and sends it to the server.
 * The receiver is registered in initContent and unregistered in onDestroy.
 */
package cn.com.pelberio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.UserModel;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.dialog.CommonDialog;
import app.sync.BluetoothScanner;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.ToastUtil;

/**
 * 设置中心
 */
public class SettingActivity extends BaseBarActivity {

    /**
     * Each dialog is created on first use and reused for later taps.
     */
    private CommonDialog exitDialog, unbindDialog;
    private TextView mobileText, wechatText, cacheText;
    private boolean wechatBound;
    private IWXAPI wxApi;
    private WechatLoginReceiver wechatLoginReceiver;


    // 加载用户信息
    private void loadUserInfo() {
        // The account counts as bound when kfOpenId is non-empty; with no cached user it is shown
        // as unbound.
        final UserModel.DataEntity userData = SessionCache.getUserInfo();
        if (userData != null) {
            if (!TextUtils.isEmpty(userData.getMobile()))
                mobileText.setText(userData.getMobile());
            if (!TextUtils.isEmpty(userData.getKfOpenId())) {
                updateWechatState(true);
            } else {
                updateWechatState(false);
            }
        } else {
            updateWechatState(false);
        }
        cacheText.setText(CacheUtils.getCacheSize(this));
    }


    private void logout() {
        final CommonParams request = new SignedRequest();
        showLoading();
        // On success the steps run in order: the loading indicator is hidden, a "closeAllActivity"
        // event goes to EventBus subscribers, the Bluetooth scanner releases its service, a
        // GATT-disconnect intent is broadcast app-wide rather than locally, and the activity
        // finishes. On error, showError hides the loading indicator instead.
        RxHelper.subscribe(ApiClient.getApi().logout(request.getParams()), new BaseObserver<BaseModel>()
        {
            @Override
            public void showError(String s) {
                super.showError(s);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseModel resultBean) {
                hideLoading();
                org.greenrobot.eventbus.EventBus.getDefault().post("closeAllActivity");
                BluetoothScanner.getInstance().releaseService();
                SettingActivity.this.context.sendBroadcast(new Intent("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED"));
                finish();
            }
        });
    }

    // 注册微信登录监听
    private void registerWechatReceiver() {
        // The null check stops a second registration; LocalBroadcastManager delivers only
        // broadcasts sent inside this app process.
        if (wechatLoginReceiver == null) {
            // 动态注册登录广播
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelberio.action.WECHAT_LOGIN");
            wechatLoginReceiver = new WechatLoginReceiver();
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(wechatLoginReceiver, filter);
        }
    }

    // 更新微信绑定状态
    private void updateWechatState(boolean val) {
        wechatBound = val;
        if (val) {
            wechatText.setText(getString(R.string.setting_wechat_bind));
        } else {
            wechatText.setText(getString(R.string.setting_wechat_unbind));
        }
    }

    // 解绑微信
    private void unbindWechat() {
        showLoading();
        final CommonParams request = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().unbindWechat(request.getParams()), new BaseObserver<UserModel>()
        {
            @Override
            public void onSuccess(UserModel userModel) {
                // The state changes only when the server returns user data; otherwise the row
                // still reads as bound.
                if (userModel.getData() != null) {
                    updateWechatState(false);
                    SessionCache.saveUserData(userModel.getData());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    // 注销微信登录监听
    private void unregisterWechatReceiver() {
        if (wechatLoginReceiver != null) {
            // It uses the same LocalBroadcastManager that registerWechatReceiver used, so the
            // registration made there is removed.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(wechatLoginReceiver);
        }
    }

    // 调起微信登录
    private void requestWechatLogin() {
        // If WeChat is not installed, the user only sees a toast and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(this, R.string.login_install_wechat);
            return;
        }
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for user-info authorization, and the state string is returned along with
        // the result of the request.
        req.scope = "snsapi_userinfo";
        req.state = "app_login";
        wxApi.sendReq(req);
    }

    private void showUnbindDialog() {
        if (unbindDialog == null) {
            // Cancel does nothing; only confirm sends the unbind request.
            unbindDialog = new CommonDialog(this, true, new CommonDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm() {
                    unbindWechat();
                }
            });
            unbindDialog.setContent(getString(R.string.setting_wechat_unbind_dialog_tip));
        }
        unbindDialog.show();
    }

    private void exit() {
        if (exitDialog == null) {
            // Confirming calls logout, which finishes this screen only after the server replies
            // with success.
            exitDialog = new CommonDialog(this, true, new CommonDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm() {
                    logout();
                }
            });
            exitDialog.setContent(getString(R.string.setting_exit_dialog_tip));
        }
        exitDialog.show();
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_title));
        mobileText = (TextView) findViewById(R.id.mobile_text);
        wechatText = (TextView) findViewById(R.id.wechat_text);
        cacheText = (TextView) findViewById(R.id.cache_text);
        TextView appVersionText = (TextView) findViewById(R.id.app_version_text);
        // The version string is passed as the format argument of the about_version resource.
        appVersionText.setText(getString(R.string.about_version, "3.0.2"));

        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.clear_cache_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.watch_login_layout).setOnClickListener(this);
        findViewById(R.id.exit_btn).setOnClickListener(this);

        loadUserInfo();

        // The API object must be created and the app id registered before requestWechatLogin can
        // send a request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        registerWechatReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_layout:
                // The same row binds when unbound and unbinds when bound, following wechatBound.
                if (!wechatBound) {
                    requestWechatLogin();
                } else {
                    showUnbindDialog();
                }
                break;
            case R.id.feedback_layout:
                AppUtils2.startActivityClass(this, FeedbackActivity.class);
                break;
            case R.id.clear_cache_layout:
                // Each tap needs a new task, because an AsyncTask instance can be executed only
                // once.
                new CacheClearTask().execute();
                break;
            case R.id.about_layout:
                AppUtils2.startActivityClass(this, AboutActivity.class);
                break;
            case R.id.exit_btn:
                exit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the receiver so broadcasts no longer reach this destroyed activity.
        unregisterWechatReceiver();
    }

    // 清除缓存任务
    public class CacheClearTask extends AsyncTask<Void, Void, String> {
        /**
         * doInBackground clears the cache off the main thread and returns the new size text;
         * onPostExecute shows it on the main thread.
         */
        private CacheClearTask() {}

        @Override
        public String doInBackground(Void... files) {
            CacheUtils.clearCache(getApplicationContext());
            return CacheUtils.getCacheSize(getApplicationContext());
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The text and the toast are updated only when the cache text view exists.
            if (cacheText != null) {
                cacheText.setText(s);
                ToastUtil.showToast(getApplicationContext(), getString(R.string.setting_clear_cache_finish));
            }
        }
    }

    // 微信登录广播接收者
    public class WechatLoginReceiver extends BroadcastReceiver {
        private WechatLoginReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // A missing error_code reads as -1, so binding goes ahead only when the code is 0 and
            // login_code is non-empty.
            final int errorCode = intent.getIntExtra("error_code", -1);
            if (errorCode != 0) return;
            final String code = intent.getStringExtra("login_code");
            if (TextUtils.isEmpty(code)) return;
            showLoading();
            final CommonParams request = new SignedRequest();
            // The login code goes to the server's bindWechat call; a reply with user data is
            // cached and the row switches to bound, and the loading indicator is hidden in
            // onComplete.
            request.put("code", code);
            RxHelper.subscribe(ApiClient.getApi().bindWechat(request.getParams()), new BaseObserver<UserModel>()
            {
                @Override
                public void onSuccess(UserModel userModel) {
                    if (userModel.getData() != null) {
                        SessionCache.saveUserData(userModel.getData());
                        updateWechatState(true);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                }
            });
        }
    }

}
