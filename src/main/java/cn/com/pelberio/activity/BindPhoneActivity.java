/*
 * Binds a phone number to the signed-in account. It shows the cached avatar and nickname, checks
 * the phone number and verification code from CustomInputView, and posts them as a signed request.
 * On success with non-null data it opens UserInfoActivity with "from" set to 1, saves the returned
 * user data to SessionCache and closes. On error the base observer's error handling runs and the
 * loading view is hidden.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.UserModel;
import cn.com.pelberio.view.CustomInputView;

import app.image.ImageLoader;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.PhoneUtil;
import app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindPhoneActivity extends BaseBarActivity {
    public static final String LOGIN_INFO_KEY = "login_info";

    private CustomInputView inputView;

    /**
     * Checks run in order: phone empty, phone format through PhoneUtil, then code empty. Each
     * failure shows a toast and returns before showLoading, so no loading view is left showing.
     */
    private void submitBind() {
        String phoneNumber = inputView.getPhone();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(this, R.string.login_phone_number_empty);
            return;
        }

        if (!PhoneUtil.isValidPhone(phoneNumber)) {
            ToastUtil.showToast(this, getResources().getString(R.string.login_phone_number_illegal));
            return;
        }

        String verifyCode = inputView.getVerificationCode();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(this, R.string.login_verification_code_empty);
            return;
        }
        showLoading();
        CommonParams params = new SignedRequest();
        params.put("mobile", phoneNumber);
        params.put("code", verifyCode);

        RxHelper.subscribe(ApiClient.getApi().bindWechatMobile(params.getParams()), new BaseObserver<UserModel>() {
            @Override
            public void showError(String msg) {
                super.showError(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(UserModel userModel) {
                hideLoading();
                // Null data leaves this screen open with the loading view hidden.
                if (null != userModel.getData()) {
                    Intent intent = new Intent(getApplicationContext(), UserInfoActivity.class);
                    intent.putExtra("from", 1);
                    AppUtils2.startActivityIntent(getApplicationContext(), intent);
                    // The returned user data replaces the cached session user.
                    SessionCache.saveUserData(userModel.getData());
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.bind_phone_title));

        UserModel.DataEntity userInfo = SessionCache.getUserInfo();
        if (null != userInfo) {
            CircleImageView userImage = findViewById(R.id.user_image);
            // The avatar is only loaded when its URL is non-empty; otherwise the layout's default
            // image stays.
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                ImageLoader.loadIfPresent(this, userInfo.getAvatar(), userImage);
            }
            TextView userName = findViewById(R.id.user_name);
            userName.setText(userInfo.getNickName());
        }

        inputView = findViewById(R.id.input_view);
        findViewById(R.id.bind_btn).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the bind button is handled here.
        switch (view.getId()) {
            case R.id.bind_btn:
                submitBind();
                break;
        }
    }
}
