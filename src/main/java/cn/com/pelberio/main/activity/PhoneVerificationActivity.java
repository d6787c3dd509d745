/*
 * Binds a phone number through an SMS code. It requests a code from api/SendMsg with the phone
 * number DES-encrypted, and the handler stores the code returned in the response. The handler then
 * locks the phone field and starts a Timer whose one-second ticks post MESSAGE_TIMER back to the
 * same handler. Those ticks drive a countdown that keeps the request button disabled. The next
 * step compares the typed code with the stored one on the device and passes the phone number to
 * SetNewPasswordActivity. onDestroy stops the timer and drops pending messages.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.DESUtil;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.main.entity.VerifyCodeParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机验证绑定页面
 */
public class PhoneVerificationActivity extends BaseActivity implements View.OnClickListener
{

	private EditText phoneNumberEditText;

	private EditText verificationCodeEditText;

	private TextView getVerificationCodeTextView;

	/**
	 * What code for a parsed SendMsg response. It differs from MESSAGE_TIMER so the handler can
	 * tell the two apart.
	 */
	private final int GET_VERIFICATION_CODE_SUCCESS = 222;
	
	private String phoneNum;
	
	/**
	 * Null until a response arrives; the next step compares input against it.
	 */
	private String takedVerifyCode; // 从网络端获取的验证码
	
	private Timer timer;
	
	private final int MESSAGE_TIMER = 0x3c;
	
	/**
	 * 0x77 is 119, the countdown start in seconds. It is reset on each successful send.
	 */
	private int secondsLeft = 0X77;//用于设置验证码发送后在几秒后在显示可单击，防止重复点击

	@Override
	public void baseOnCreate(Bundle savedInstanceState)
	{
		Log.i(PhoneVerificationActivity.class.getSimpleName(), "打开手机验证页面");
		setContentView(R.layout.activity_phone_verification);
		setTitle("手机验证");
	}

	@Override
	public void initView()
	{
		phoneNumberEditText = (EditText) findViewById(R.id.phoneNumberEditText);
		// 读取已保存的手机号
		String localPhoneNum = (String) SharedPreferencesUtils.get(this, "phoneNum", "");
		// A saved number is shown read-only, so codes go to that number.
		if(!localPhoneNum.equals("")){
			phoneNumberEditText.setText(localPhoneNum);
			phoneNumberEditText.setEnabled(false);
		}
		verificationCodeEditText = (EditText) findViewById(R.id.verificationCodeEditText);
		getVerificationCodeTextView = (TextView) findViewById(R.id.getVerificationCodeTextView);

		TextView nextStepTextView = (TextView) findViewById(R.id.nextStepTextView);

		getVerificationCodeTextView.setOnClickListener(this);
		nextStepTextView.setOnClickListener(this);
	}

	@Override
	public void onKeyBack()
	{
		// When started without extras, leaving also opens the login screen.
		if (this.getIntent().getExtras() == null)
		{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 事件点击
	 */
	@Override
	public void onClick(View pV)
	{
		switch (pV.getId())
		{
		// 下一步
		case R.id.nextStepTextView:
			String verifyNum = verificationCodeEditText.getText().toString();
			// phoneNum is set only when a code is requested, so this fires if none was requested.
			if(phoneNum == null || phoneNum.equals("")){
				ToastUtils.showShort(this, "用户名不能为空");
				return;
			}
			if(verifyNum == null || verifyNum.equals("")){
				ToastUtils.showShort(this, "验证码不能为空");
				return;
			}
			// If no code has been received, takedVerifyCode is null and the comparison fails.
			if(!verifyNum.equals(takedVerifyCode)){
				ToastUtils.showShort(this, "验证码输入不正确");
				return;
			}
			Intent intent = new Intent(this, SetNewPasswordActivity.class);
			intent.putExtra("phoneNum", phoneNum);
			startActivity(intent);
			finish();
			break;
		// 获取验证码
		case R.id.getVerificationCodeTextView:
			phoneNum = phoneNumberEditText.getText().toString();
			String phoneNumEncode = "";
			try
			{
				// Encryption runs before validation. If it throws, the error is logged and the
				// switch exits without a request.
				phoneNumEncode = DESUtil.encryptDES(phoneNum, "YOUR_DES_KEY");
			}
			catch (Exception e)
			{
				Log4jUtils.error(LoginActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
				break;
			}
			boolean isMobile = isMobileNum(phoneNum);
			if (isMobile && NetUtils.isConnected(this))
			{
				RequestParams paramsRequestParams = new RequestParams();
				paramsRequestParams.addQueryStringParameter("phoneNum", phoneNumEncode);
				paramsRequestParams.addQueryStringParameter("type", "1");
				HttpUtils httpUtils = new HttpUtils(this, handler);
				httpUtils.httpGet("api/SendMsg", paramsRequestParams, VerifyCodeParseBean.class,
						GET_VERIFICATION_CODE_SUCCESS, "get_verify_code");
			}
			else if (!isMobile)
			{
				ToastUtils.showShort(this, "手机号格式不对，请输入正确的手机号");
			}
			else
			{
				ToastUtils.showShort(this, "网络连接不可用，请检查网络");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		// Clears queued timer ticks so none update views after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 判断是否为有效的手机号
	 */
	private boolean isMobileNum(String mobile)
	{
		boolean isMobileNum = false;

		if (!mobile.isEmpty())
		{
			// Accepts exactly 11 digits with a leading 1, so 10 or 12 digits fail.
			Pattern p = Pattern.compile("^[1]\\d{10}$");
			Matcher m = p.matcher(mobile);
			isMobileNum = m.matches();
		}
		else
		{
			ToastUtils.showShort(this, "手机号码不能空");
		}

		return isMobileNum;
	}

	/**
	 * 异步数据解析
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Bundle data = msg.getData();
			switch (msg.what)
			{
			// Ticks arrive once per second. The first shows "(119s)", and the tick after the one
			// showing "(1s)" finds 0, stops the timer and re-enables the button.
			case MESSAGE_TIMER:
				if(secondsLeft <= 0x00){
					if(timer != null){
						timer.cancel();
						timer = null;
					}
					getVerificationCodeTextView.setText(getString(R.string.getVerificationCode));
					getVerificationCodeTextView.setEnabled(true);
					getVerificationCodeTextView.setTextColor(getResources().getColor(R.color.green));
					break;
				}else{
					// The text is built before the decrement, so it shows the current value.
					String countdownText = "("+secondsLeft+"s)再次发送";
					secondsLeft--;
					getVerificationCodeTextView.setText(countdownText);
					getVerificationCodeTextView.setEnabled(false);
					getVerificationCodeTextView.setTextColor(getResources().getColor(R.color.light_gray));
					break;
				}
			case GET_VERIFICATION_CODE_SUCCESS:
				phoneNumberEditText.setEnabled(false);
				ToastUtils.showShort(getApplicationContext(), "短信已发送，请查收");
				VerifyCodeParseBean verifyCodeParseBean = (VerifyCodeParseBean) data
						.getSerializable("get_verify_code");
				// Stored as a String so it can be compared directly with the EditText text.
				takedVerifyCode = String.valueOf(verifyCodeParseBean.getMsgCode());
				// Cancelling the old timer keeps a repeat send from running two countdowns at
				// once.
				if(timer != null){
					timer.cancel();
				}
				timer = new Timer();
				secondsLeft = 0x77;
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = MESSAGE_TIMER;
						// TimerTask runs on the Timer's thread, so the view update is posted to
						// this handler.
						handler.sendMessage(message);
					}
				};
				// The first tick comes after one second, then one every second.
				timer.schedule(timerTask, 1000, 1000);
				break;

			default:
				// Any other what code re-enables the phone field.
				phoneNumberEditText.setEnabled(true);
				break;
			}

		};
	};

}
