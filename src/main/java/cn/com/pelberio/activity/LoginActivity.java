/*
 * Handles sign-in by phone number plus verification code, or by WeChat, and routes the user on by
 * profile completeness. Both paths are gated on the agreement checkbox, which only becomes
 * selected when the protocol page returns RESULT_OK. WeChat sign-in is two-step: loginWithWechat
 * sends an auth request, and LoginReceiver later receives the code over a local broadcast and
 * exchanges it with the server. Successful responses store the session and measurement settings in
 * SessionCache, then open binding, profile or the main screen. On start, a cached user missing a
 * phone number or profile is sent straight to the matching screen.
 */
package cn.com.pelberio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.model.UserModel;
import cn.com.pelberio.view.CustomInputView;
import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.base.BaseActivity;
import app.ui.base.CommonParams;
import app.dialog.LoadingDialog2;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.PermissionUtil;
import app.util.PhoneUtil;
import app.util.ToastUtil;

public class LoginActivity extends BaseActivity
{

    private static final String TAG = "LoginActivity";

    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    /**
     * 上一次按钮点击的时间
     */
    private long lastClickTime;

    private IWXAPI wxApi;

    @Override
    public void initStatusBar()
    {
        // keyboardEnable keeps the input fields visible when the soft keyboard opens over the
        // transparent status bar.
        ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).init();
    }

    private CustomInputView inputView;

    private TextView loginButton;

    private ImageView agreementCheckbox;

    /**
     * Created on first need and reused, then shown whenever a login is attempted without
     * agreement.
     */
    private LoadingDialog2 agreementDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Clears the push alias, with sequence number 1, so this device stops receiving the
        // previous user's notifications.
        JPushInterface.deleteAlias(context, 1);
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // Clears app shortcuts while the user is signed out.
        AppUtils2.clearShortcuts(this);
        initView();
        // 监听微信登录结果
        registerWechatReceiver();
        // 查看缓存中的是否有用户信息
        UserModel.DataEntity userData = SessionCache.getUserInfo();
        // A cached id above 0 counts as a signed-in user. A missing mobile is checked before the
        // profile flag, so a user lacking both goes to phone binding first; a complete user stays
        // on this screen.
        if (null != userData && userData.getId() > 0) {
            // 缓存中有用户信息的情况下需要判断用户信息的完整度
            if (TextUtils.isEmpty(userData.getMobile())) {
                // 缺少手机号的情况需要跳转到绑定手机号页面
                AppUtils2.startActivityClass(this, BindPhoneActivity.class);
            }
            else if (userData.getInfoType() == 0) {
                // 信息不全的情况需要跳转到信息
                AppUtils2.startActivityClass(this, UserInfoActivity.class);
            }
        }
    }

    private void initView()
    {
        inputView = (CustomInputView)findViewById(R.id.login_input_view);
        loginButton = (TextView)findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        findViewById(R.id.layout_protocol).setOnClickListener(this);
        agreementCheckbox = (ImageView)findViewById(R.id.user_checkbox);
        // The checkbox starts unselected on every creation, so each visit must accept the protocol
        // before logging in.
        agreementCheckbox.setSelected(false);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.private_protocol).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
    }

    /**
     * 点击了微信图标。
     */
    private void loginWithWechat()
    {
        // must agree the private protocol
        if (!agreementCheckbox.isSelected()) {
            // The agreement check comes before the install check, so the dialog shows even on
            // devices without WeChat.
            showAgreementDialog();
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(this, R.string.login_install_wechat);
            return;
        }
        SendAuth.Req sendReq = new SendAuth.Req();
        // Requests the user-info scope; the state value is echoed back with the result.
        sendReq.scope = "snsapi_userinfo";
        sendReq.state = "pelberio_login";
        // The WeChat result does not come back from this call. It arrives later through the
        // "com.pelberio.action.WECHAT_LOGIN" local broadcast.
        wxApi.sendReq(sendReq);
    }

    private void registerWechatReceiver()
    {
        // The null check stops a second registration of the same receiver.
        if (null == wechatReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelberio.action.WECHAT_LOGIN");
            wechatReceiver = new LoginReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(wechatReceiver, filter);
        }
    }

    private void unregisterWechatReceiver()
    {
        if (null != wechatReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wechatReceiver);
        }
    }

    private LoginReceiver wechatReceiver;

    public class LoginReceiver extends BroadcastReceiver
    {

        /**
         * Private constructor, so only the enclosing activity creates the receiver.
         */
        private LoginReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent) {
                return;
            }
            // 只处理返回成功的情况。
            if (0 != intent.getIntExtra("error_code", -1)) {
                return;
            }

            String code = intent.getStringExtra("login_code");
            if (TextUtils.isEmpty(code)) {
                return;
            }

            // 启动微信登录
            showLoading();
            // 构造请求参数
            CommonParams request = new SignedRequest();
            request.put("code", code);
            RxHelper.subscribe(ApiClient.getApi().loginWechat(request.getParams()), new BaseObserver<UserModel>()
            {
                @Override
                public void showError(String errorMsg)
                {
                    super.showError(errorMsg);
                    hideLoading();
                }

                @Override
                public void onSuccess(UserModel userInfoModel)
                {
                    hideLoading();
                    UserModel.DataEntity dataEntity = userInfoModel.getData();
                    // A reply without data or token stops silently, unlike the phone path, which
                    // shows a failure toast.
                    if (dataEntity == null || TextUtils.isEmpty(dataEntity.getToken())) {
                        return;
                    }
                    // 保存用户的基本信息
                    SessionCache.saveUserData(dataEntity);
                    // Stores fingertip records and meter settings from the same response.
                    LoginActivity.this.saveSugarConfig(userInfoModel);
                    // 判断是否需要绑定手机号码
                    if (TextUtils.isEmpty(dataEntity.getMobile())) {
                        // 需要绑定手机号码
                        Intent bindIntent = new Intent(LoginActivity.this.context, BindPhoneActivity.class);
                        AppUtils2.startActivityIntent(LoginActivity.this.context, bindIntent);
                    }
                    else {
                        if (dataEntity.getInfoType() != 0) {
                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the
                            // main screen cannot return to login.
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            AppUtils2.startActivityIntent(getApplicationContext(), mainIntent);
                        }
                        else {
                            // 信息不全的话需要跳转到完善信息
                            Intent intent = new Intent(getApplicationContext(), UserInfoActivity.class);
                            // Marks the profile screen as opened from login.
                            intent.putExtra("from", 1);
                            AppUtils2.startActivityIntent(getApplicationContext(), intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置登录成功的内容
     *
     */
    private void processLogin(UserModel userModels)
    {
        hideLoading();
        UserModel.DataEntity dataEntity = userModels.getData();
        if (dataEntity == null || TextUtils.isEmpty(dataEntity.getToken())) {
            ToastUtil.showToast(getApplicationContext(), R.string.login_failed);
            return;
        }
        if (dataEntity.getInfoType() != 0) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppUtils2.startActivityIntent(getApplicationContext(), intent);
        }
        else {
            // 信息不全的话需要跳转到完善信息
            Intent intent = new Intent(getApplicationContext(), UserInfoActivity.class);
            intent.putExtra("from", 1);
            AppUtils2.startActivityIntent(getApplicationContext(), intent);
        }
        SessionCache.saveUserData(dataEntity);
        saveSugarConfig(userModels);
        finish();
    }

    /**
     * 保存测量需要的基本参数
     *
     */
    private void saveSugarConfig(UserModel userModels)
    {
        // A null model or data skips all storage.
        if (userModels != null && userModels.getData() != null) {
            // 保存指尖血测量记录
            SessionCache.saveFingertipRecords(userModels.getData().getFingerBloodList());

            // Meter values are only overwritten when the server's meter id is newer: server id 5
            // against local 3 updates them, while 3 against 3 leaves local values alone.
            if (userModels.getData().getMaxBloodsugarId() > SessionCache
                    .getAppMaxBloodSugarId()) {
                // 本地的记录小于服务端的血糖仪的id,修改本地参数
                if (userModels.getData().getbValue() > 0) {
                    SessionCache.setMistakeCurrentValue(userModels.getData().getbValue());
                }
                if (userModels.getData().getkValue() > 0) {
                    SessionCache.setBloodSugarRatio(userModels.getData().getkValue());
                }
                // The time value is only stored together with a positive k value.
                if (userModels.getData().getkValue() > 0
                        && userModels.getData().getBsTime() > 0) {
                    SessionCache.setLocalBsTimeValue(userModels.getData().getBsTime());
                }
            }
        }
    }

    /**
     * 手机号验证码登录
     *
     */
    private void loginWithPhone()
    {
        // must agree the private protocol
        if (!agreementCheckbox.isSelected()) {
            showAgreementDialog();
            return;
        }
        // Checks run in order empty phone, invalid phone, empty code, and each shows its own toast
        // and stops.
        String phone = inputView.getPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, R.string.login_phone_number_empty);
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            ToastUtil.showToast(this, getResources().getString(R.string.login_phone_number_illegal));
            return;
        }
        String verificationCode = inputView.getVerificationCode();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(this, R.string.login_verification_code_empty);
            return;
        }

        // 启动登录
        showLoading();
        // 构造请求参数
        CommonParams request = new SignedRequest();
        request.put("mobile", phone);
        request.put("verify_code", verificationCode);
        // On success processLogin hides the loading indicator; on error it is hidden here.
        RxHelper.subscribe(ApiClient.getApi().checkSms(request.getParams()), new BaseObserver<UserModel>()
        {
            @Override
            public void showError(String errorMsg)
            {
                super.showError(errorMsg);
                hideLoading();
            }

            @Override
            public void onSuccess(UserModel userInfoModel)
            {
                processLogin(userInfoModel);
            }
        });
    }

    private void showAgreementDialog()
    {
        if (null == agreementDialog) {
            agreementDialog = new LoadingDialog2(this);
        }
        agreementDialog.show();
    }

    private void checkPermissionAndLogin()
    {
        // must agree the private protocol
        if (!agreementCheckbox.isSelected()) {
            showAgreementDialog();
            return;
        }
        if (!PermissionUtil.hasStoragePermission(this)) {
            // request permission
            PermissionUtil.requestStoragePermissions(this, REQUEST_STORAGE_PERMISSION);
        }
        else {
            loginWithPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the phone login once the storage request is answered, without reading grantResults.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            loginWithPhone();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterWechatReceiver();
    }

    /**
     * Request code for the protocol page; it goes through onActivityResult, separate from the
     * permission callback that shares the value 1.
     */
    private static final int REQUEST_PROTOCOL = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROTOCOL) {
            // Any other result leaves the checkbox unselected and the button unchanged.
            if (resultCode == RESULT_OK) {
                // accept the user protocol successfully
                agreementCheckbox.setSelected(true);
                loginButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.login_btn:
                loginWithPhone();
                break;
            case R.id.private_protocol:
            case R.id.layout_protocol:
            case R.id.user_protocol:
                // Debounce: a tap at time t and another at t+200 ms opens one page; a tap at t+300
                // ms is accepted.
                if (System.currentTimeMillis() - lastClickTime < 300) {
                    // 300毫秒之内重复点击按钮不会生效。
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The protocol links act as a toggle: while unaccepted they open the protocol
                // page, and while accepted any of them withdraws acceptance.
                if (!agreementCheckbox.isSelected()) {
                    // 跳转到协议页面
                    Intent intent = new Intent(this, PrivateProtocolActivity.class);
                    // The privacy link loads the privacy page; the other two ids load the user
                    // agreement, with the matching title.
                    intent.putExtra("url", v.getId() == R.id.private_protocol
                            ? "https://protocol.example/m/protocol/privacy"
                            : "https://protocol.example/m/protocol/user");
                    intent.putExtra("title", v.getId() == R.id.private_protocol
                            ? getString(R.string.private_provacy_protocol_title)
                            : getString(R.string.private_user_protocol_title));
                    startActivityForResult(intent, REQUEST_PROTOCOL);
                }
                else {
                    // Withdrawing acceptance also disables the phone login button until the
                    // protocol is accepted again.
                    agreementCheckbox.setSelected(false);
                    loginButton.setEnabled(false);
                }
                break;
            case R.id.wechat_layout:// 点击了微信登录
                loginWithWechat();
                break;
            default:
                break;
        }
    }

}
