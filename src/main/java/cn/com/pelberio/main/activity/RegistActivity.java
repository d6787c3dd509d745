/*
 * Runs phone-number registration: the user enters a number and asks for an SMS code, the
 * DES-encrypted number goes out through HttpUtils, and the reply comes back on the shared handler.
 * The handler stores the code from the reply and starts a Timer whose background task posts a tick
 * message every second. The handler's thread then turns each tick into the resend button's
 * countdown text. The register button checks the agreement box and compares the typed code with
 * the stored one before handing the number to SetPasswordActivity. onDestroy stops the timer and
 * drops queued ticks.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.DESUtil;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.ScreenUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.title.ITitle;
import cn.com.pelberio.core.widget.title.TitleCustom;
import cn.com.pelberio.main.entity.VerifyCodeParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号注册页面
 * 
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneNumberEditText, verificationCodeEditText;//手机号,验证码
    private TextView getVerificationCodeTextView, startRegistTextView;//获取验证码,开始注册
    private CheckBox isAgreeCheckBox;//是否同意用户协议
    private String phoneNum;//输入的手机号码
    private String verificationCode;//输入的验证码
    private TextView userAgreementTextView;
    private String takedVerificationCode;//获取到的验证码
    private Timer timer;//验证码重发倒计时
    /**
     * Only a message tag that tells tick messages apart; it does not set the countdown length,
     * which comes from secondsLeft.
     */
    private final int MESSAGE_TIMER = 60;//倒计时标志
    /**
     * Starts at 119. The first tick shows "(119s)", the 119th shows "(1s)" and leaves 0, and the
     * 120th restores the button, so the wait is about 120 seconds.
     */
    private int secondsLeft = (2 * 60) - 1;//倒计时开始时间
    /**
     * Passed to httpGet as the success message code, so the handler's first case handles the
     * code-sent reply.
     */
    private final int GET_VERIFICATION_CODE_SUCCESS = 0xde;//获取验证码成功标志

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
            case GET_VERIFICATION_CODE_SUCCESS: {
                // Locks the number field once a code is sent, so the number on screen stays the
                // one stored in phoneNum. Only the default branch unlocks it.
                phoneNumberEditText.setEnabled(false);
                ToastUtils.showShort(getApplicationContext(), "短信已发送，请查收");
                //接收服务器返回验证码
                VerifyCodeParseBean verifyCodeParseBean = (VerifyCodeParseBean) bundle
                        .getSerializable("get_verify_code");
                // The startRegist branch of onClick compares the typed code against this. It stays
                // null until a reply arrives, so any input fails that comparison before then.
                takedVerificationCode = String.valueOf(verifyCodeParseBean.getMsgCode());
                //启动定时器，启动handler机制
                if (null != timer) {
                    // Cancels a running countdown first; otherwise two tasks would both post ticks
                    // and the count would drop two seconds per second.
                    timer.cancel();
                }
                timer = new Timer();
                // Each new code restarts the countdown from 119, even if the last one had not
                // finished.
                secondsLeft = (2 * 60) - 1;
                //创建定时器任务
                TimerTask timerTask = new TimerTask() {
                    // Runs on the Timer's own thread, so it only posts a message and leaves the
                    // views to the handler.
                    public void run() {
                        // 获取消息对象
                        Message message = new Message();
                        // 设置msg.what为倒计时标志
                        message.what = MESSAGE_TIMER;
                        // 发送Message到Handler
                        handler.sendMessage(message);
                    }
                };
                // The first tick comes after a 1 s delay, then one tick every 1 s.
                timer.schedule(timerTask, 1000, 1000);
            }
                break;
            case MESSAGE_TIMER: {
                //倒计时
                if (secondsLeft > 0) {
                    // The label is built before the decrement, so the user sees the value that was
                    // current at this tick.
                    String countdownText = "(" + secondsLeft + "s)再次发送";
                    secondsLeft--;
                    getVerificationCodeTextView.setText(countdownText);
                    getVerificationCodeTextView.setEnabled(false);
                } else {
                    if (null != timer) {
                        timer.cancel();
                        // Set to null so that onDestroy and the next success branch skip
                        // cancelling a timer that is already stopped.
                        timer = null;
                    }
                    getVerificationCodeTextView.setText(getString(R.string.getVerificationCode));
                    getVerificationCodeTextView.setEnabled(true);
                }
            }
                break;
            // Message code 55 shows only the send-failed toast and leaves the number field as it
            // is.
            case 55: {
                ToastUtils.showShort(getApplicationContext(), "验证码发送失败，该手机号可能已经注册！");
            }
                break;
            default: {
                // Any message code not handled above unlocks the number field again.
                phoneNumberEditText.setEnabled(true);
            }
                break;
            }
        }
    };

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(RegistActivity.class.getSimpleName(), "打开注册页面");
        setContentView(R.layout.activity_regist);
    }

    @Override
    public ITitle titleBar() {
        return new TitleCustom(Window.FEATURE_NO_TITLE, this);
    }

    @Override
    public void initView() {
        //手机号
        phoneNumberEditText = (EditText) findViewById(R.id.phoneNumberEditText);
        //输入框提示语
        final TextView phoneNumberHintTextView = (TextView) findViewById(R.id.phoneNumberHintTextView);
        //手机号监听
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both empty and null text count as empty, so the hint appears again when the user
                // clears the field.
                if (TextUtils.isEmpty(s)) {
                    //当输入框为空时显示提示语
                    phoneNumberHintTextView.setVisibility(View.VISIBLE);
                } else {
                    phoneNumberHintTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //获取验证码
        getVerificationCodeTextView = (TextView) findViewById(R.id.getVerificationCodeTextView);
        // The code button, agreement link, register button and login link all go to the one
        // onClick below and are told apart by view id.
        getVerificationCodeTextView.setOnClickListener(this);
        //验证码
        verificationCodeEditText = (EditText) findViewById(R.id.verificationCodeEditText);
        final TextView verificationCodeHintTextView = (TextView) findViewById(R.id.verificationCodeHintTextView);
        //验证码监听
        verificationCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    verificationCodeHintTextView.setVisibility(View.VISIBLE);
                } else {
                    verificationCodeHintTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //勾选用户协议
        isAgreeCheckBox = (CheckBox) findViewById(R.id.isAgreeCheckBox);
        //用户协议标语
        userAgreementTextView = (TextView) findViewById(R.id.userAgreementTextView);
        userAgreementTextView.setOnClickListener(this);
        //开始注册
        startRegistTextView = (TextView) findViewById(R.id.startRegistTextView);
        startRegistTextView.setOnClickListener(this);
        //登录
        TextView loginTextView = (TextView) findViewById(R.id.loginTextView);
        loginTextView.setOnClickListener(this);
    }

    @Override
    public void onKeyBack() {
        //判断是哪个页面跳转过来的
        if (getIntent().getExtras() != null) {
            Intent intent = new Intent(RegistActivity.this, LoginByVerificationActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.loginTextView: {
            //打开登录
            intent = new Intent(RegistActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
            break;
        case R.id.getVerificationCodeTextView: {
            // Saved in a field because the register branch later passes this same value, the
            // number captured at the last code request, to SetPasswordActivity.
            phoneNum = phoneNumberEditText.getText().toString();
            String phoneNumEncode;
            //手机号加密
            try {
                // Encryption runs before validation. If it throws, the error is logged and the
                // break leaves the case with no request and no toast.
                phoneNumEncode = DESUtil.encryptDES(phoneNum, "<DES_PHONE_KEY>");
            } catch (Exception e) {
                Log4jUtils.error(LoginActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
                break;
            }
            // isMobileNum shows its own toast for empty input, so an empty field also gets the
            // format toast below.
            boolean isMobile = isMobileNum(phoneNum);
            // A request is sent only if the number is well-formed and a network is available;
            // otherwise the toasts below say which check failed.
            if (isMobile && NetUtils.isConnected(RegistActivity.this)) {
                //网络请求
                RequestParams paramsRequestParams = new RequestParams();
                //请求参数
                paramsRequestParams.addQueryStringParameter("phoneNum", phoneNumEncode);
                // The type parameter is always sent as an empty string from this page.
                paramsRequestParams.addQueryStringParameter("type", "");
                //网络请求
                new HttpUtils(RegistActivity.this, handler).httpGet("api/SendMsg", paramsRequestParams,
                        VerifyCodeParseBean.class, GET_VERIFICATION_CODE_SUCCESS, "get_verify_code");
                break;
            }
            if (!isMobile) {
                ToastUtils.showShort(RegistActivity.this, "手机号格式不对，请输入正确的手机号");
            } else {
                ToastUtils.showShort(RegistActivity.this, "网络连接不可用，请检查网络");
            }
        }
            break;
        case R.id.userAgreementTextView: {
            //打开用户协议页面
            intent = new Intent(RegistActivity.this, UserAgreementActivity.class);
            startActivity(intent);
        }
            break;
        case R.id.startRegistTextView: {
            //开始注册
            if (isAgreeCheckBox.isChecked()) {
                verificationCode = verificationCodeEditText.getText().toString();
                if (verificationCode == null || verificationCode.equals("")) {
                    ToastUtils.showShort(RegistActivity.this, "验证码不能为空");
                    break;
                } else if (!verificationCode.equals(takedVerificationCode)) {
                    ToastUtils.showShort(RegistActivity.this, "验证码输入不正确");
                    break;
                } else {
                    //打开设置密码页面
                    intent = new Intent(RegistActivity.this, SetPasswordActivity.class);
                    //用intent传递参数手机号
                    intent.putExtra("phoneNum", phoneNum);
                    startActivity(intent);
                    // The registration page is finished, so going back from the next step does not
                    // return here.
                    finish();
                }
            } else {
                ToastUtils.showShort(RegistActivity.this, "请勾选同意《用户协议》");
                break;
            }
        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != timer) {
            // Cancelling stops the background thread from posting ticks.
            // removeCallbacksAndMessages(null) then drops ticks already queued, so none reach
            // views after destroy.
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 点击空白区域是否隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down, the keyboard is hidden for the focused view when ScreenUtils says the
        // touch calls for it, and the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ScreenUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断手机号格式是否正确
     */
    private boolean isMobileNum(String phoneNum) {
        boolean isMobileNum = false;
        // Empty input returns false after a toast. Otherwise the number must be 1 followed by
        // exactly ten digits: "12345678901" matches, but "1234567890" (ten digits) and
        // "02345678901" do not.
        if (!phoneNum.isEmpty()) {
            Pattern p = Pattern.compile("^[1]\\d{10}$");
            Matcher m = p.matcher(phoneNum);
            isMobileNum = m.matches();
        } else {
            ToastUtils.showShort(RegistActivity.this, "手机号码不能空");
        }

        return isMobileNum;
    }

}
