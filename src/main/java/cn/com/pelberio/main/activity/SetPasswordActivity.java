/*
 * Sets the password for a new account after the phone number is verified, then sends it with
 * device details to api/Register. The handler takes the user id from the reply and replaces the
 * stored phoneNum and userId in shared preferences. It then opens PersonalInfomationActivity. The
 * back key does nothing and the title's left icon is hidden, so this page offers no back
 * navigation.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.DESUtil;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.PhoneUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.main.entity.SetPasswordParseBean;

import com.lidroid.xutils.http.RequestParams;

/**
 * 设置密码注册页面
 * 
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText enterPasswordEditText, inputAgainEditText;//输入密码,再次输入密码
    private CheckBox displayPasswordCheckBox;//显示密码勾选框
    /**
     * Read only from the starting intent's phoneNum extra. RegistActivity fills it in after the
     * SMS code matches.
     */
    private String phoneNumber;//手机号码

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
            case 1: {
                //注册完成，跳转
                SetPasswordParseBean setPasswordParseBean = (SetPasswordParseBean) bundle.get("SuccessInfo");
                int userId = setPasswordParseBean.getBusinessData().getUserId();
                // 清除之前的登录信息
                try {
                    // Old values are removed before the new ones are written, so the stored number
                    // and user id always belong to the new account.
                    SharedPreferencesUtils.remove(SetPasswordActivity.this, "phoneNum");
                    SharedPreferencesUtils.remove(SetPasswordActivity.this, "userId");
                    //登录信息保存在共享参数里
                    SharedPreferencesUtils.put(SetPasswordActivity.this, "phoneNum", phoneNumber);
                    SharedPreferencesUtils.put(SetPasswordActivity.this, "userId", userId);
                } catch (Exception e) {
                    Log4jUtils.error(LoginActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
                    // If saving fails, the error is logged and the break skips the toast and the
                    // navigation, so the user stays on this page.
                    break;
                }
                ToastUtils.showShort(SetPasswordActivity.this, "注册完成，请设置个人基本信息");
                //完成后打开个人信息页面
                Intent intent = new Intent(SetPasswordActivity.this, PersonalInfomationActivity.class);
                startActivity(intent);
                finish();
            }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(SetPasswordActivity.class.getSimpleName(), "打开设置密码页面");
        setContentView(R.layout.activity_set_password);
        setTitle("设置密码");
        //从调用页传递过来的参数
        phoneNumber = getIntent().getExtras().getString("phoneNum");
    }

    @Override
    public void initView() {
        ImageView ivTitleLeft = (ImageView) findViewById(R.id.ivTitleLeft);
        // The left title icon is hidden; together with the empty onKeyBack, this leaves no way
        // back from this page.
        ivTitleLeft.setVisibility(View.GONE);
        //密码
        enterPasswordEditText = (EditText) findViewById(R.id.enterPasswordEditText);
        //显示密码勾选框
        displayPasswordCheckBox = (CheckBox) findViewById(R.id.displayPasswordCheckBox);
        displayPasswordCheckBox.setOnClickListener(this);
        //再次输入密码
        inputAgainEditText = (EditText) findViewById(R.id.inputAgainEditText);
        //下一步
        TextView nextStepTextView = (TextView) findViewById(R.id.nextStepTextView);
        nextStepTextView.setOnClickListener(this);
    }

    @Override
    public void onKeyBack() {
        //禁止返回键
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //下一步
        case R.id.nextStepTextView: {
            String enterPassword = enterPasswordEditText.getText().toString();
            String inputAgain = inputAgainEditText.getText().toString();
            //密码加密
            String passwd = DESUtil.encryptDES(enterPassword, "<DES_PASSWORD_KEY>");
            //网络请求
            RequestParams paramsRequestParams = new RequestParams();
            //请求参数
            paramsRequestParams.addQueryStringParameter("phoneNum", phoneNumber);
            // The password is DES-encrypted but the phone number is sent as entered.
            paramsRequestParams.addQueryStringParameter("password", passwd);
            //请求参数，获取MAC地址
            paramsRequestParams.addQueryStringParameter("macStr", PhoneUtils.getMacAddress());
            //请求参数，获取IP地址
            paramsRequestParams.addQueryStringParameter("ipStr", PhoneUtils.getIPAddress(context));
            //请求参数，手机型号
            paramsRequestParams.addQueryStringParameter("phoneModel", PhoneUtils.getPhoneType());
            // Same check order as the reset page: number, empty password, minimum of 6 characters,
            // matching passwords, network. With no network nothing is sent and no toast appears.
            if (phoneNumber.trim().isEmpty()) {
                ToastUtils.showShort(getApplicationContext(), "手机号不能为空");
            } else if (enterPassword.trim().isEmpty()) {
                ToastUtils.showShort(getApplicationContext(), "密码不能为空");
            } else if (enterPassword.length() < 6) {
                ToastUtils.showShort(getApplicationContext(), "密码应为6-20位字母或数字");
            } else if (!inputAgain.equals(enterPassword)) {
                ToastUtils.showShort(getApplicationContext(), "两次输入密码不一致，请重新输入！");
            } else if (NetUtils.isConnected(this)) {
                new HttpUtils(this, handler).httpGet("api/Register", paramsRequestParams,
                        SetPasswordParseBean.class, 1, "SuccessInfo");
            }
        }
            break;
        //显示勾选框
        case R.id.displayPasswordCheckBox: {
            // A checked box masks both fields and an unchecked one shows them; both fields always
            // switch together.
            if (displayPasswordCheckBox.isChecked()) {
                //设置隐藏密码
                enterPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                inputAgainEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //设置显示密码
                enterPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                inputAgainEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
            break;
        default:
            break;
        }
    }
}
