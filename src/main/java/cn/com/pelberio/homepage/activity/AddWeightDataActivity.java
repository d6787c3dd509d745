/*
 * Records one body weight reading and uploads it. A two-wheel dialog picks whole kilograms from 0
 * to 150 and one tenth digit from 0 to 9, starting at 50.0. Confirming shows the value with a "KG"
 * suffix and enables the save button. Saving sends userId, the weight and the current local time
 * as a GET to api/AddWeightInfo, and on message 1 the handler opens AddDataSuccessActivity with
 * type 7 and finishes.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.customview.CustomPickerView;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AddWeightDataActivity extends BaseActivity implements View.OnClickListener{
	private TextView chooseWeightTextView;
	private TextView weightTextView;
	private TextView showWeightTextView; 
	private LinearLayout chooseWeightLinearLayout;
	private Button confirmWeightButton;
	private Button saveWeightButton;

	/**
	 * Whole and tenth parts are joined as weight + "." + weightFloat, so 72 and 5 give "72.5";
	 * both update while the wheels scroll, before any confirm.
	 */
	private int weight = 50;
	private int weightFloat = 0;
	private String userId;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AddWeightDataActivity.class.getSimpleName(), "打开添加体重页面");
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setContentView(R.layout.activity_add_weight_data);
		setTitle("添加体重");
	}

	@Override
	public void initView() {
		chooseWeightTextView = (TextView) findViewById(R.id.add_weight_choose_weight_TextView);
		weightTextView = (TextView) findViewById(R.id.add_weight_weight_TextView);
		showWeightTextView = (TextView)findViewById(R.id.add_weight_show_weight_TextView);
		chooseWeightLinearLayout = (LinearLayout) findViewById(R.id.choose_weight_LinearLayout);
		saveWeightButton = (Button) findViewById(R.id.add_weight_Button);
		// Save stays disabled until the weight dialog has been confirmed once.
		saveWeightButton.setEnabled(false);
		saveWeightButton.setOnClickListener(this);
		chooseWeightLinearLayout.setOnClickListener(this);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 显示滚轮
			case R.id.choose_weight_LinearLayout:
				showWeightDialog();
				break;
			case R.id.add_weight_Button:
                // userId and time are built even when offline, but without a connection nothing is
                // sent. The weight sent carries no unit, unlike the displayed text.
                userId = String.valueOf(SharedPreferencesUtils.get(this, "userId", -1));
                String time = getTime();
                String weightValue = weight + "." + weightFloat;
                if(NetUtils.isConnected(this)) {
                    RequestParams rparams = new RequestParams();
                    rparams.addQueryStringParameter("userId", userId);
                    rparams.addQueryStringParameter("weight", weightValue);
                    rparams.addQueryStringParameter("time", time);
					new HttpUtils(this, handler).httpGet("api/AddWeightInfo", rparams, BaseParseBean.class, 1, "SuccessInfo");
                }
				break;
		}
	}

	/**
	 * 显示体重
	 */
	private void showWeightDialog() {
		View view = View.inflate(this, R.layout.dialog_weight_picker, null);
		CustomPickerView highWeightPicker = (CustomPickerView) view.findViewById(R.id.weight_high_np);
		CustomPickerView lowWeightPicker = (CustomPickerView) view.findViewById(R.id.weight_low_np);
		confirmWeightButton = (Button) view.findViewById(R.id.save_weight_Button);
		ArrayList<String> highArrayList = new ArrayList<String>();
		ArrayList<String> lowArrayList = new ArrayList<String>();

		for (int i = 0; i <= 150; i++) {
			highArrayList.add(i + "");
		}
		highWeightPicker.setData(highArrayList);
		// Index equals value on both wheels, so the current weight and tenth reappear as the
		// selection when the dialog reopens.
		highWeightPicker.setSelected(weight);
		highWeightPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				weight = Integer.parseInt(text);
			}
		});

		for (int i = 0; i < 10; i++) {
			lowArrayList.add(i + "");
		}
		lowWeightPicker.setData(lowArrayList);
		lowWeightPicker.setSelected(weightFloat);
		lowWeightPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				weightFloat = Integer.parseInt(text);
			}
		});

		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(view);
		dialog.show();
		confirmWeightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String weightValue = weight + "." + weightFloat + "KG";
                showWeightTextView.setText("" + weightValue);
                if (!showWeightTextView.getText().toString().equals("")) {
                    saveWeightButton.setBackgroundResource(R.drawable.selector_button_click);
                    saveWeightButton.setEnabled(true);
                }
                // Swaps the prompt for the label once a weight has been chosen.
                weightTextView.setText("体重");
                chooseWeightTextView.setVisibility(View.INVISIBLE);
                dialog.dismiss();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			switch (msg.what) {
				case 1:
					Intent intent = new Intent(AddWeightDataActivity.this, AddDataSuccessActivity.class);
					intent.putExtra("type", 7);
					// Passes the displayed text with its unit, e.g. "72.5KG".
					intent.putExtra("weight", showWeightTextView.getText().toString());
					startActivity(intent);
					finish();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 获取当前时间
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		Date date = new Date();
		// Formats the moment of the call in the device's default time zone, using a new formatter
		// on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		return time;
	}

}
