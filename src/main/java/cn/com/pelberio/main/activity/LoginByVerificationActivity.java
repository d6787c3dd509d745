/*
 * Drives a phone-number login screen in which the user requests an SMS code and then logs in with
 * it. Click handling in onClick starts HTTP requests through HttpUtils, which receives the shared
 * handler; replies come back on that handler as messages whose what-codes select the branch. The
 * code returned by the send request is kept in receivedVerifyCode. The login click compares the
 * typed code with that stored value before sending the login request, so a code must be requested
 * first. A java.util.Timer feeds once-a-second ticks to the same handler, and that handler runs
 * the countdown on the resend button.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import cn.com.pelberio.main.entity.LoginParseBean;
import cn.com.pelberio.main.entity.VerifyCodeParseBean;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginByVerificationActivity extends BaseActivity implements
		OnClickListener {
	private EditText phoneNumEditText; // 电话号码输入框
	private EditText receiveVerificationCodeEditText; // 输入接收到验证码输入框
	private TextView receiveVerificationCodeTextView; // 接收验证码按钮

	private String phoneNum; // 手机号码
	private String receivedVerifyCode; // 接收到的验证码

	/**
	 * What-code that HttpUtils is given for the send-code request. The handler switches on it to
	 * tell that reply apart from the login reply, which uses code 1.
	 */
	private final int GET_VERIFICATION_CODE_SUCCESS = 333;
	private final int MESSAGE_TIMER = 60;
	private Timer	timer;
	/**
	 * The countdown starts at 119 (59 * 2 + 1). Each tick shows the current value and then
	 * decrements it, so the button reads "(119s)" down to "(1s)". The button is re-enabled on the
	 * tick after it reaches 0.
	 */
	private int		secondsLeft	= 59 * 2 + 1;

	/**
	 * Runs on the main thread, so every branch may touch views. The TimerTask posts into it from
	 * the Timer's background thread, and HttpUtils posts into it as well.
	 */
	@SuppressLint("HandlerLeak")
	private Handler	handler	= new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			switch (msg.what) {
			case GET_VERIFICATION_CODE_SUCCESS:
				// Locks the phone field once a reply arrives. Cancel in showAlertDialog and the
				// default branch unlock it again.
				phoneNumEditText.setEnabled(false);
				VerifyCodeParseBean verifyCodeParseBean = (VerifyCodeParseBean) bundle
						.getSerializable("receive_verify_code");
				receivedVerifyCode = String.valueOf(verifyCodeParseBean
						.getMsgCode());

				// A negative msgCode from the server is treated as the signal to offer
				// registration instead of starting the countdown.
				if (Integer.parseInt(receivedVerifyCode) < 0) {
					showAlertDialog();
				} else {
					ToastUtils.showShort(getApplicationContext(), "短信已发送，请查收");

					TimerTask task = null;
					// Cancelling any earlier timer before creating a new one keeps two countdowns
					// from ticking into the same secondsLeft at once.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					secondsLeft = 59 * 2 + 1;
					task = new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = MESSAGE_TIMER;
							handler.sendMessage(message);
						}
					};
					// The first tick comes after one second, and the rest follow every second
					// after that.
					timer.schedule(task, 1000, 1000);
				}

				break;

			case MESSAGE_TIMER:
				// One tick per message. At secondsLeft 3 this shows "(3s)再次发送", leaves 2 and keeps
				// the button grey and disabled.
				if (secondsLeft > 0) {
					String countdownText = "(" + (secondsLeft) + "s)再次发送";
					secondsLeft--;
					receiveVerificationCodeTextView.setText(countdownText);
					receiveVerificationCodeTextView
							.setEnabled(false);
					receiveVerificationCodeTextView
							.setTextColor(getResources().getColor(
									R.color.light_gray));
				} else {
					// Stops the background timer so that no more ticks arrive. Then the button
					// gets its original text and colour back and can be clicked again.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					receiveVerificationCodeTextView
							.setText(getString(R.string.receiveVerificationCode1));
					receiveVerificationCodeTextView
							.setEnabled(true);
					receiveVerificationCodeTextView
							.setTextColor(getResources().getColor(
									R.color.green));
				}
				break;

			// Login reply, requested with what-code 1 and bundle key "SuccessInfo". The user flags
			// and the userId from businessData are copied into shared preferences under fixed
			// keys.
			case 1:
				LoginParseBean loginParseBean = (LoginParseBean) bundle
						.getSerializable("SuccessInfo");

				boolean isSetPassword = loginParseBean.getBusinessData()
						.getIsSetPassword(); // 用户密码是否设置过
				boolean isInputPersonalInfo = loginParseBean.getBusinessData()
						.getIsInputInfo(); // 用户是否录入过个人信息
				boolean isInvestigated = loginParseBean.getBusinessData()
						.getIsInvestigated();
				boolean isInputIdCode = loginParseBean.getBusinessData()
						.getIsInputIdCode();
				int userId = loginParseBean.getBusinessData().getUserId();

				// Each key is removed before it is written, so only the values from this login
				// stay stored.
				try {
					SharedPreferencesUtils.remove(
							LoginByVerificationActivity.this, "phoneNum");
					SharedPreferencesUtils.remove(
							LoginByVerificationActivity.this, "isSetPassword");
					SharedPreferencesUtils.remove(
							LoginByVerificationActivity.this, "isInputInfo");
					SharedPreferencesUtils.remove(
							LoginByVerificationActivity.this, "isInvestigated");
					SharedPreferencesUtils.remove(
							LoginByVerificationActivity.this, "isAddedIdCode");
					SharedPreferencesUtils.remove(
							LoginByVerificationActivity.this, "userId");

					SharedPreferencesUtils.put(LoginByVerificationActivity.this,
							"phoneNum", phoneNum); // 保存登录是输入的手机号码
					SharedPreferencesUtils.put(LoginByVerificationActivity.this,
							"isSetPassword", isSetPassword); // 保存用户密码是否设置过
					SharedPreferencesUtils.put(LoginByVerificationActivity.this,
							"isInputInfo", isInputPersonalInfo); // 保存用户是否录入过个人信息
					SharedPreferencesUtils.put(LoginByVerificationActivity.this,
							"isInvestigated", isInvestigated);
					SharedPreferencesUtils.put(LoginByVerificationActivity.this,
							"isAddedIdCode", isInputIdCode);
					SharedPreferencesUtils.put(LoginByVerificationActivity.this,
							"userId", userId);

				} catch (Exception e) {
					Log4jUtils.error(
							LoginByVerificationActivity.class.getSimpleName(),
							"错误详情：" + e.getMessage());
					// If saving fails, the error is logged and the branch ends before the sign-in
					// analytics call and the move to TabActivity, so the user stays on this
					// screen.
					break;
				}

				// The numeric userId becomes the analytics account id as a string; for example, 42
				// is sent as "42".
				MobclickAgent.onProfileSignIn(String.valueOf(userId)); // 统计用户登录

				Intent intent = new Intent(LoginByVerificationActivity.this,
						TabActivity.class);
				startActivity(intent);
				LoginByVerificationActivity.this.finish();
				break;
				
			// Any what-code other than 333, 60 or 1 just unlocks the phone field.
			default:
				phoneNumEditText.setEnabled(true);
				break;
			}
		}

	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(LoginByVerificationActivity.class.getSimpleName(), "打开登录手机验证页面");
		setContentView(R.layout.activity_login_by_verification);
		setTitle("手机验证");
	}

	@Override
	public void initView() {
		phoneNumEditText = (EditText) findViewById(R.id.phoneNumEditText);
		receiveVerificationCodeEditText = (EditText) findViewById(R.id.receiveVerificationCodeEditText);

		receiveVerificationCodeTextView = (TextView) findViewById(R.id.receiveVerificationCodeTextView);
		receiveVerificationCodeTextView.setOnClickListener(this);

		TextView loginTextView = (TextView) findViewById(R.id.loginTextView);
		loginTextView.setOnClickListener(this);

		TextView agreementTextView = (TextView) findViewById(R.id.agreementTextView);
		agreementTextView.setOnClickListener(this);

		TextView privacyTextView = (TextView) findViewById(R.id.privacyTextView);
		privacyTextView.setOnClickListener(this);
	}

	/**
	 * 当用户按下返回按键时，回到登录页面
	 */
	@Override
	public void onKeyBack() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops the TimerTask from posting ticks after the screen is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Passing null drops every message still queued on this handler, so no branch runs against
		// views that have been destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 点击屏幕别的位置，收起软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the focused view is checked first, and the keyboard is hidden when
		// ScreenUtils.isShouldHideInput approves. The press is then dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			if (ScreenUtils.isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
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
	 * Accepts exactly 11 digits with a leading 1. For example, "13800000000" matches, while
	 * "2380000000" and "1380000000" (10 digits) do not. An empty string shows a toast and returns
	 * false.
	 */
	private boolean isMobileNum(String phoneNum) {
		boolean isMobileNum = false;
		if (!phoneNum.isEmpty()) {
			Pattern p = Pattern.compile("^[1]\\d{10}$");
			Matcher m = p.matcher(phoneNum);
			isMobileNum = m.matches();

		} else {
			ToastUtils.showShort(this, "手机号码不能空");
		}

		return isMobileNum;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.receiveVerificationCodeTextView: // 获取验证码
			phoneNum = phoneNumEditText.getText().toString();

			String phoneNumEncode = "";
			// The number is encrypted with DESUtil before validation. If encryption throws, the
			// click ends after logging and no request or toast is shown.
			try {
				phoneNumEncode = DESUtil.encryptDES(phoneNum,
						"DES_KEY0");
			} catch (Exception e) {
				Log4jUtils.error(
						LoginByVerificationActivity.class.getSimpleName(),
						"错误详情：" + e.getMessage());
				break;
			}

			// The number must pass the format check and the network must be connected before the
			// send request goes out. The else branches choose which toast explains the failure.
			boolean isMobile = isMobileNum(phoneNum);
			if (isMobile && NetUtils.isConnected(this)) {
				RequestParams paramsRequestParams = new RequestParams();
				paramsRequestParams.addQueryStringParameter("phoneNum",
						phoneNumEncode);
				// The reply is parsed as VerifyCodeParseBean and returned to the handler under
				// what-code 333 with bundle key "receive_verify_code".
				paramsRequestParams.addQueryStringParameter("type", "2");
				new HttpUtils(this, handler).httpGet("api/SendMsg",
						paramsRequestParams, VerifyCodeParseBean.class,
						GET_VERIFICATION_CODE_SUCCESS, "receive_verify_code");
			} else if (!isMobile) {
				ToastUtils.showShort(this, "手机号格式不对，请输入正确的手机号");
			} else {
				ToastUtils.showShort(this, "网络连接不可用，请检查网络");
			}
			break;

		case R.id.agreementTextView:
		case R.id.privacyTextView: // 用户协议
			intent = new Intent(LoginByVerificationActivity.this,
					UserAgreementActivity.class);
			startActivity(intent);
			break;

		case R.id.loginTextView: // 验证码登录
			phoneNum = phoneNumEditText.getText().toString();
			String verificationCode = receiveVerificationCodeEditText.getText()
					.toString();
			// The typed code must equal the string form of the msgCode saved by the send reply.
			// Until a code has been requested, receivedVerifyCode is null and never matches.
			if (verificationCode == null || verificationCode.equals("")) {
				ToastUtils.showShort(this, "验证码不能为空");
			} else if (!verificationCode.equals(receivedVerifyCode)) {
				ToastUtils.showShort(this, "验证码输入不正确");
			} else if (NetUtils.isConnected(this) && isMobileNum(phoneNum)) {
				RequestParams rparams = new RequestParams();
				rparams.addQueryStringParameter("phoneNum", phoneNum);
				rparams.addQueryStringParameter("code", receivedVerifyCode);
				new HttpUtils(this, handler).httpGet("api/MsgCodeLogin", rparams,
						LoginParseBean.class, 1, "SuccessInfo");
			} else if (!isMobileNum(phoneNum)) {
				ToastUtils.showShort(this, "手机号格式不对，请输入正确的手机号");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Opens when the send reply carries a negative code. The phone field stays locked until the
	 * user picks Cancel or leaves for registration.
	 */
	@SuppressLint("InflateParams")
	private void showAlertDialog() {
		View layout = getLayoutInflater().inflate(R.layout.dialog_custom_alert,
				null);
		Button cancelButton = (Button) layout.findViewById(R.id.cancelButton);
		Button confirmButton = (Button) layout.findViewById(R.id.confirmButton);
		final Dialog dialog = new Dialog(LoginByVerificationActivity.this,
				R.style.DialogCustom);
		dialog.setContentView(layout);
		dialog.show();

		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The "codeLogin" extra tells RegistActivity where it was opened from. This screen
				// then finishes.
				Intent intent = new Intent(LoginByVerificationActivity.this, RegistActivity.class);
				intent.putExtra("intentFlag", "codeLogin");
				startActivity(intent);
				LoginByVerificationActivity.this.finish();
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Undoes the lock set when the send reply arrived, so the user can edit the number
				// and try again.
				phoneNumEditText.setEnabled(true);
				dialog.dismiss();
			}
		});
	}

}
