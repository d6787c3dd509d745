/*
 * Lets the user type feedback and send it. Tapping send rejects empty text and stamps the current
 * time with getTime. When online, it issues a GET to api/FeedBackInfo with content, time and
 * userId. handler reacts to request code 1 by opening SettingSuccessActivity with successType 0
 * and closing this screen.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * “意见反馈”页面
 */
public class FeedbackActivity extends BaseActivity {
	private EditText contentEditText;
	private Button sendButton;
	private String content;
	private String userId;
	private String time;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(FeedbackActivity.class.getSimpleName(), "打开意见反馈页面");
		setTitle("意见反馈");
		setContentView(R.layout.activity_mine_feedback);
		// Kept as a String for the query parameter; it becomes "-1" when no userId is stored.
		userId = String.valueOf(SharedPreferencesUtils.get(FeedbackActivity.this, "userId", -1));
	}

	@Override
	public void initView() {
		contentEditText = (EditText) findViewById(R.id.feedback_EditText);
		sendButton = (Button) findViewById(R.id.feedback_confirm_Button);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only completely empty text is rejected; text made only of spaces is still sent.
				if (contentEditText.getText().toString().equals("")) {
					Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					time = getTime();
					content = contentEditText.getText().toString();
					// When offline, the tap sends nothing and shows no message.
					if (NetUtils.isConnected(FeedbackActivity.this)) {
						RequestParams rparams = new RequestParams();
						rparams.addQueryStringParameter("content", content);
						rparams.addQueryStringParameter("time", time);
						rparams.addQueryStringParameter("userId", userId);
						new HttpUtils(FeedbackActivity.this, handler).httpGet(
								"api/FeedBackInfo", rparams,
								BaseParseBean.class, 1, "SuccessInfo");
					}
				}
			}
		});
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			switch (msg.what) {
			case 1:
				// The success screen is started before this activity finishes, so the back stack
				// skips the feedback form.
				Intent intent = new Intent(FeedbackActivity.this,
						SettingSuccessActivity.class);
				intent.putExtra("successType", 0);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	/**
	 * 获取当前系统时间
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		Date date = new Date();
		// Formats the current moment with the device's default time zone, matching the "yyyy-MM-dd
		// HH:mm:ss" text sent as the time parameter.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		return time;
	}

}
