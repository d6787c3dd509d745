/*
 * Signs a user in with a phone number and password. onClick checks that the number is 11 digits
 * starting with 1, DES-encrypts the password with DESUtil and sends both to api/Login. On message
 * 1 the handler replaces the session keys in shared preferences (phoneNum, userId and four status
 * flags), records the sign-in with the analytics agent and opens TabActivity. The forgot-password,
 * register and code-login buttons finish this activity as they leave. The agreement and privacy
 * buttons keep it on the back stack. dispatchTouchEvent hides the soft keyboard when a touch lands
 * where ScreenUtils says the input should close.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.DESUtil;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.ScreenUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.title.ITitle;
import cn.com.pelberio.core.widget.title.TitleCustom;
import cn.com.pelberio.main.entity.LoginParseBean;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description:登录
 */
public class LoginActivity extends BaseActivity implements android.view.View.OnClickListener {
	private EditText acountOrPhoneNumEditText, passwordEditText;
	/**
	 * Captured at the login click and read by the handler, so the stored phone number is the one
	 * the request was sent with.
	 */
	private String phoneNum;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(LoginActivity.class.getSimpleName(), "打开登录页面");
		setContentView(R.layout.activity_main_login);
	}
	
	@Override
	public ITitle titleBar() {
		// Uses a custom title that requests no window title bar.
		return new TitleCustom(Window.FEATURE_NO_TITLE, this);
	}

	@Override
	public void initView() {
		//手机号输入框
		acountOrPhoneNumEditText = (EditText) findViewById(R.id.acountOrPhoneNumEditText);
		//密码输入框
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		//忘记密码
		TextView forgetPasswordTextView = (TextView) findViewById(R.id.forgetPasswordTextView);
		forgetPasswordTextView.setOnClickListener(this);
		//登陆
		TextView loginTextView = (TextView) findViewById(R.id.loginTextView);
		loginTextView.setOnClickListener(this);
		//注册
		TextView registTextView = (TextView) findViewById(R.id.registTextView);
		registTextView.setOnClickListener(this);
		//验证码登录
		TextView loginByVerificationCodeTextView = (TextView) findViewById(R.id.loginByVerificationCodeTextView);
		loginByVerificationCodeTextView.setOnClickListener(this);
		//用户协议
		TextView agreementTextView = (TextView) findViewById(R.id.agreementTextView);
		agreementTextView.setOnClickListener(this);
		//隐私条款
		TextView privacyTextView = (TextView) findViewById(R.id.privacyTextView);
		privacyTextView.setOnClickListener(this);

	}
	
	@Override
	public void onKeyBack(){
		finish();
	}
	
	@SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				// The reply object is taken from the "SuccessInfo" key named in the httpGet call
				// below.
				LoginParseBean loginParseBean = (LoginParseBean) bundle.getSerializable("SuccessInfo");
				boolean isSetPassword = loginParseBean.getBusinessData().getIsSetPassword();
				boolean isInputPersonalInfo = loginParseBean.getBusinessData().getIsInputInfo();
				boolean isInvestigated = loginParseBean.getBusinessData().getIsInvestigated();
				boolean isInputIdCode = loginParseBean.getBusinessData().getIsInputIdCode();
				int userId = loginParseBean.getBusinessData().getUserId();

				try {
					// Each key is removed before it is put, so values left by an earlier account
					// are replaced, not merged.
					SharedPreferencesUtils.remove(LoginActivity.this, "phoneNum");
					SharedPreferencesUtils.remove(LoginActivity.this, "isSetPassword");
					SharedPreferencesUtils.remove(LoginActivity.this, "isInputInfo");
					SharedPreferencesUtils.remove(LoginActivity.this, "isInvestigated");
					SharedPreferencesUtils.remove(LoginActivity.this, "isAddedIdCode");
					SharedPreferencesUtils.remove(LoginActivity.this, "userId");
					SharedPreferencesUtils.put(LoginActivity.this, "phoneNum", phoneNum);
					SharedPreferencesUtils.put(LoginActivity.this, "isSetPassword", isSetPassword);
					SharedPreferencesUtils.put(LoginActivity.this, "isInputInfo", isInputPersonalInfo);
					SharedPreferencesUtils.put(LoginActivity.this, "isInvestigated", isInvestigated);
					SharedPreferencesUtils.put(LoginActivity.this, "isAddedIdCode", isInputIdCode);
					SharedPreferencesUtils.put(LoginActivity.this, "userId", userId);
				} catch (Exception e) {
					Log4jUtils.error(LoginActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
					// A preferences failure skips both the analytics sign-in and the navigation,
					// and the user stays on the login page.
					break;
				}
				//友盟登录统计
				MobclickAgent.onProfileSignIn(String.valueOf(userId));
				Intent intent = new Intent(LoginActivity.this,TabActivity.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		}
	};

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String passwordEncode;

		switch (v.getId()) {
		case R.id.forgetPasswordTextView:
			//忘记密码
			intent = new Intent(LoginActivity.this,PhoneVerificationActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.loginTextView:
			//登录
			phoneNum = acountOrPhoneNumEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			// Encryption runs before the number is checked; if it throws, break leaves the page
			// without sending a request.
			try {
				passwordEncode = DESUtil.encryptDES(password, "DES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				Log4jUtils.error(LoginActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
				break;
			}
			// isMobileNum shows its own toast for an empty number. The else branch below only
			// covers a number that is present but wrongly formatted.
			if (NetUtils.isConnected(LoginActivity.this) && isMobileNum(phoneNum)) {

				RequestParams rparams = new RequestParams();
				rparams.addQueryStringParameter("phoneNum", phoneNum);
				rparams.addQueryStringParameter("password", passwordEncode);

				// Request code 1 selects the success case in the handler above.
				new HttpUtils(LoginActivity.this, handler).httpGet("api/Login", rparams, LoginParseBean.class, 1, "SuccessInfo");

			} else if (!isMobileNum(phoneNum)) {
				ToastUtils.showShort(LoginActivity.this, "手机号格式不对，请输入正确的手机号");
			}
			break;
			
		case R.id.registTextView:
			//注册
			intent = new Intent(LoginActivity.this,RegistActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.loginByVerificationCodeTextView:
			//验证码登录
			intent = new Intent(LoginActivity.this,LoginByVerificationActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.agreementTextView:
			//用户协议
			intent = new Intent(LoginActivity.this,UserAgreementActivity.class);
			startActivity(intent);
			break;
			
		case R.id.privacyTextView:
				//隐私条款
			intent = new Intent(LoginActivity.this,UserAgreementActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only touch-down events are checked for closing the keyboard; moves and lifts skip the
		// check.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (ScreenUtils.isShouldHideInput(v, ev)) {
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if (imm != null) {
	                // Passing 0 as flags hides the keyboard whether it was opened by the user or
	                // by the system.
	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	            }
	        }
	        // Down events always continue through the normal activity dispatch after the keyboard
	        // check.
	        return super.dispatchTouchEvent(ev);
	    }
	    // 活动交给父类去处理，如必要的话，交给Widget处理
	    if (getWindow().superDispatchTouchEvent(ev)) {
	        return true;
	    }
	    return onTouchEvent(ev);
	}

	/**
	 * 
	 * @Description:判断手机号的格式是否正确
	 * @param phoneNum
	 *            : 输入的手机号
	 * @return boolean 返回true即表示手机号格式正确
	 */
	private boolean isMobileNum(String phoneNum) {
		boolean isMobileNum = false;
		// An empty number shows a toast and returns false without running the pattern.
		if (!phoneNum.isEmpty()) {
			// A 1 followed by exactly ten digits, e.g. "10000000000" matches, while ten digits in
			// all or a leading 2 fails.
			Pattern p = Pattern.compile("^[1]\\d{10}$");
			Matcher m = p.matcher(phoneNum);
			isMobileNum = m.matches();
		} else {
			ToastUtils.showShort(LoginActivity.this, "手机号码不能空");
		}
		return isMobileNum;
	}

}
