/*
 * Asks the user to start the questionnaire and, in one entry mode, lets them skip it. The
 * intentFlag extra selects that mode: only when it is 0 is the skip button shown, and the back key
 * first opens the personal information page. On start, the page asks the server whether this user
 * has already completed the questionnaire, and the handler enables skipping only when they have
 * and the flag is 0. Starting opens the questionnaire and closes this page; skipping goes to the
 * main tab page.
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

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.main.activity.PersonalInfomationActivity;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.entity.QuestionnaireParseBean;

import com.lidroid.xutils.http.RequestParams;

/**
 * 确认开始调查问卷页面
 */
public class QuestionnaireActivity extends BaseActivity implements View.OnClickListener{

	private Button skipQuestionnaireButton;
	
	//开启该页面的getIntent传递过来的标识
	private int intentFlag = -1;
	
	private int userId;
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(QuestionnaireActivity.class.getSimpleName(), "打开问卷调查确认页面");
		setContentView(R.layout.activity_questionnaire);
		setTitle("调查问卷");
		// Falls back to -1 when no user id has been stored.
		userId = (int)SharedPreferencesUtils.get(this, "userId", -1);
		if(getIntent().getExtras() != null){
			intentFlag = getIntent().getExtras().getInt("intentFlag");
		}
	}

	@Override
	public void initView() {
		Button startQuestionnaireButton = (Button)findViewById(R.id.startQuestionnaireButton);
		startQuestionnaireButton.setOnClickListener(this);
		skipQuestionnaireButton = (Button)findViewById(R.id.skipQuestionnaireButton);
		// This only makes the button visible; its click listener is attached later by the handler,
		// and only once the questionnaire is known to be completed.
		if(intentFlag == 0){
			skipQuestionnaireButton.setVisibility(View.VISIBLE);
		}
		//获取网络数据
		getNetData();
	}

	/**
	 * 根据网络请求，获取相关数据 
	 */
	public void getNetData(){
		// 查询是否已完成问卷
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("userId", userId + "");
		// Sent without a connectivity check; the what code 1 and key "SuccessInfo" are what the
		// handler reads.
		new HttpUtils(this, handler).httpGet("api/IsInvestigation", requestParams, QuestionnaireParseBean.class, 1, "SuccessInfo");
	}
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch(msg.what){
			case 1:
				QuestionnaireParseBean questionnaireParseBean = (QuestionnaireParseBean) bundle.get("SuccessInfo");
				boolean isCompleteQuestionnaire = questionnaireParseBean.getBusinessData().getIsInvestigated();
				// Both conditions are needed because the listener is attached only in this branch;
				// otherwise taps on the skip button do nothing.
				if(isCompleteQuestionnaire && intentFlag == 0){
					//启用跳过问卷的按钮
					skipQuestionnaireButton.setEnabled(true);
					skipQuestionnaireButton.setOnClickListener(QuestionnaireActivity.this);
				}else{
					skipQuestionnaireButton.setEnabled(false);
				}
				break;
			}
		};
	};
	
	@Override
	public void onKeyBack() {
		// With flag 0 the back key opens the personal information page before closing this one;
		// otherwise it just closes.
		if(intentFlag == 0){
			Intent intent = new Intent(this, PersonalInfomationActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		//确认开启调查问卷
		case R.id.startQuestionnaireButton:
			intent = new Intent(this, StartQuestionnaireActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.skipQuestionnaireButton:
			// Rechecks the flag and the enabled state, so skipping needs both the entry mode and a
			// completed questionnaire.
			if(intentFlag == 0 && skipQuestionnaireButton.isEnabled()){
				intent = new Intent(this, TabActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
	}

}
