/*
 * Final step of a password reset: takes the phone number, checks the two password fields, sends
 * the DES-encrypted password to api/UpdatePassword and, on success, opens SettingSuccessActivity.
 * The number comes from the starting intent or, without extras, from shared preferences. The
 * request's success code 1 is the case the handler acts on.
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
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.DESUtil;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.mine.activity.SettingSuccessActivity;

import com.lidroid.xutils.http.RequestParams;

/**
 * 找回密码设置新密码页面
 *
 */
public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener{

	private EditText enterPasswordEditText, inputAgainEditText;//输入密码,再输入一遍
	/**
	 * Set once in baseOnCreate and sent as is, without encryption, as the phoneNum parameter.
	 */
	private String phoneNumber;
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Matches the success code 1 given to httpGet. successType 1 tells
			// SettingSuccessActivity which kind of success this is.
			case 1:
				//设置密码完成，跳转
				Intent intent = new  Intent(SetNewPasswordActivity.this, SettingSuccessActivity.class);
				intent.putExtra("successType", 1);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(SetNewPasswordActivity.class.getSimpleName(), "打开设置新密码页");
		setContentView(R.layout.activity_set_new_password);
		setTitle("设置新密码");
		// Intent extras take priority. The shared preferences fallback defaults to an empty
		// string, which the empty-number check then rejects.
		if(getIntent().getExtras() != null){
			//从调用页传递过来的参数
			phoneNumber = getIntent().getExtras().getString("phoneNum");
		}else{
			//如果调用页没传参数，从共享参数获取
			phoneNumber = (String) SharedPreferencesUtils.get(this, "phoneNum", "");
		}
	}

	@Override
	public void initView() {
		//密码
	    enterPasswordEditText = (EditText) findViewById(R.id.enterPasswordEditText);
	    //再次输入密码
	    inputAgainEditText = (EditText) findViewById(R.id.inputAgainEditText);
	    //下一步
	    TextView nextStepTextView = (TextView) findViewById(R.id.nextStepTextView);
	    nextStepTextView.setOnClickListener(this);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextStepTextView:
			    String enterPassword = enterPasswordEditText.getText().toString();
	            String inputAgain = inputAgainEditText.getText().toString();
	            //密码加密
	            String passwd = DESUtil.encryptDES(enterPassword, "<DES_PASSWORD_KEY>");
	            //网络请求
	            RequestParams paramsRequestParams = new RequestParams();
	            //请求参数
	            paramsRequestParams.addQueryStringParameter("phoneNum", phoneNumber);
	            paramsRequestParams.addQueryStringParameter("password", passwd);
	            // Checks run in this order: number, empty password, minimum length of 6 (for
	            // example, "abc12" with 5 characters is rejected), matching passwords, network.
	            if(phoneNumber.trim().isEmpty()){
                	ToastUtils.showShort(getApplicationContext(), "手机号不能为空");
                } else if(enterPassword.trim().isEmpty()){
                	ToastUtils.showShort(getApplicationContext(), "密码不能为空");
                } else if(enterPassword.length() < 6){
                	ToastUtils.showShort(getApplicationContext(), "密码应为6-20位字母或数字");
                } else if(!inputAgain.equals(enterPassword)){
                	ToastUtils.showShort(getApplicationContext(), "两次输入密码不一致，请重新输入！");
	            } else if(NetUtils.isConnected(this)){
	            	new HttpUtils(this, handler).httpGet("api/UpdatePassword", 
                            paramsRequestParams, BaseParseBean.class, 1, "SuccessInfo");
	            }
			break;
		default:
			break;
		}
	}

}
