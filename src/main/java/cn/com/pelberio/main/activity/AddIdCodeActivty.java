/*
 * Lets a logged-in user enter a package identification code and check it with a GET request.
 * baseOnCreate reads the userId saved at login, or -1 when none is stored. onClick sends the typed
 * code, the current time and that id. The handler receives the reply as message 1, stores the
 * result in shared preferences and opens TabActivity. When the intentType extra is 1, the skip
 * option is hidden and back opens MyPackageActivity. Otherwise skip only marks isFirstToHome and
 * goes straight to TabActivity.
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
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.main.entity.SubmitInfoParseBean;
import cn.com.pelberio.mine.activity.MyPackageActivity;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description:添加识别码
 */
public class AddIdCodeActivty extends BaseActivity implements android.view.View.OnClickListener {
	private EditText addIdCodeEditText;
	private int userId;
	/**
	 * Set on each next-step click and read later by the handler, so the code saved to preferences
	 * is the one typed at the latest click.
	 */
	private String idCode;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AddIdCodeActivty.class.getSimpleName(), "打开添加识别码页面");
		setContentView(R.layout.activity_add_id_code);
		this.setTitle("添加套餐识别码");
		//从登录页得到用户id
		userId = (Integer) SharedPreferencesUtils.get(AddIdCodeActivty.this, "userId", -1);

	}

	@Override
	public void initView() {
		addIdCodeEditText = (EditText) findViewById(R.id.addIdCodeEditText);
		
		TextView nextStepTextView = (TextView) findViewById(R.id.nextStepTextView);
		nextStepTextView.setOnClickListener(this);

		TextView skipAddIdCodeTextView = (TextView) findViewById(R.id.skipAddIdCodeTextView);
		// Bundle.getInt returns 0 for a missing key, so only an explicit intentType of 1 hides the
		// skip option.
		if(getIntent().getExtras()!=null&&getIntent().getExtras().getInt("intentType")==1){
			skipAddIdCodeTextView.setVisibility(View.INVISIBLE);
			skipAddIdCodeTextView.setEnabled(false);
		}else{
			skipAddIdCodeTextView.setVisibility(View.VISIBLE);
			skipAddIdCodeTextView.setEnabled(true);
			skipAddIdCodeTextView.setOnClickListener(AddIdCodeActivty.this);
		}
	}

	@SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:

				ToastUtils.showShort(AddIdCodeActivty.this,"添加识别码成功");
				
				//拿数据
				SubmitInfoParseBean submitInfoParseBean = (SubmitInfoParseBean) bundle.get("SuccessInfo");
				// The saved isAddedIdCode flag comes from the server reply rather than being set
				// to true here.
				boolean isInputIdCode = submitInfoParseBean.getBusinessData().getIsInputIdCode();
				try {
					//放数据
					SharedPreferencesUtils.remove(AddIdCodeActivty.this, "isAddedIdCode");
					SharedPreferencesUtils.put(AddIdCodeActivty.this, "isAddedIdCode", isInputIdCode);
					
					//输入识别码后,把首次进入主页的判断存成true
					SharedPreferencesUtils.remove(AddIdCodeActivty.this, "isFirstToHome");
					SharedPreferencesUtils.remove(AddIdCodeActivty.this, "idCode");
					SharedPreferencesUtils.put(AddIdCodeActivty.this, "idCode", idCode);
					// Marks the first home visit as handled, which is the same flag the skip
					// button sets.
					SharedPreferencesUtils.put(AddIdCodeActivty.this, "isFirstToHome", true);
				} catch (Exception e) {
					Log4jUtils.error(AddIdCodeActivty.class.getSimpleName(), "错误详情：" + e.getMessage());
					// If a preferences write throws, break skips the navigation, so the user stays
					// on this page.
					break;
				}
				
				//跳转到首页
				Intent intent = new Intent(AddIdCodeActivty.this,TabActivity.class);
				startActivity(intent);
				finish();
				
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onKeyBack() {
		if(getIntent().getExtras()!=null&&getIntent().getExtras().getInt("intentType")==1){
			Intent intent = new Intent(AddIdCodeActivty.this,MyPackageActivity.class);
			startActivity(intent);
			finish();
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextStepTextView:
			//点击下一步按钮
			idCode = addIdCodeEditText.getText().toString();
			// An empty code shows a toast and sends nothing.
			if (idCode != null && !idCode.equals("")) {
				// With a valid userId but no network, neither branch runs and the click does
				// nothing visible.
				if (NetUtils.isConnected(AddIdCodeActivty.this) && userId != -1) {
					RequestParams requestParams = new RequestParams();
					// Second-precision local time in the yyyy-MM-dd HH:mm:ss pattern, sent with
					// every validation request.
					String time = getTime();
					requestParams.addQueryStringParameter("code", idCode);
					requestParams.addQueryStringParameter("time", time);
					requestParams.addQueryStringParameter("userId", userId + "");

					// The arguments 1 and "SuccessInfo" match the case and the bundle key that the
					// handler reads back.
					new HttpUtils(AddIdCodeActivty.this, handler).httpGet("api/ValidateID", requestParams,
							SubmitInfoParseBean.class, 1, "SuccessInfo");
				} else if (userId == -1) {
					ToastUtils.showShort(AddIdCodeActivty.this, "用户id不存在，请登录后再输入识别码");
				}
				
			} else {
				ToastUtils.showShort(AddIdCodeActivty.this, "识别码不能为空");
			}
			break;

		case R.id.skipAddIdCodeTextView:
			//点击跳过添加识别码按钮
			
			//把跳过的动作存下来
			try {
				//放数据
				SharedPreferencesUtils.remove(AddIdCodeActivty.this, "isFirstToHome");
				SharedPreferencesUtils.put(AddIdCodeActivty.this, "isFirstToHome", true);
			} catch (Exception e) {
				Log4jUtils.error(AddIdCodeActivty.class.getSimpleName(), "错误详情：" + e.getMessage());
				break;
			}
			
			Intent intent = new Intent(AddIdCodeActivty.this,TabActivity.class);
			startActivity(intent);
			finish();
			
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * @Description:获取当前系统时间，格式为yyyy-MM-dd HH:mm:ss
	 * @return String 当前系统时间
	 */
	@SuppressLint("SimpleDateFormat")
    public String getTime() {
		// Creates a new formatter on each call and uses the device's default time zone.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		return time;
	}
}
