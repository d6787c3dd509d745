/*
 * Records one medication entry: the user picks a drug name on another screen, a dose and a time of
 * day in two picker dialogs, then submits them to the server. Each of the three choice paths
 * writes its label and then checks that all three labels are non-empty before enabling the confirm
 * button. Confirm builds a GET request from the labels and the stored user id. When the handler
 * gets message 1, it opens the success screen and closes this one. The picker fields keep their
 * values between dialog openings, so reopening a dialog starts from the last choice.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 用药数据添加
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class AddDrugDataActivity extends BaseActivity implements
		View.OnClickListener {

	private String userId;// 用户ID
	private LinearLayout chooseDrugNameLinearLayout;// 选择药名线性布局
	private LinearLayout chooseDrugDoseLinearLayout;// 选择药量线性布局
	private LinearLayout chooseDrugTimeLinearLayout;// 选择用药时间线性布局
	private TextView chooseDrugNameTextView;// 选择药名textVeiw
	private TextView chooseDrugDoseTextView;// 选择药量TextView
	private TextView chooseDrugTimeTextView;// 选择用药时间TextView
	private TextView drugNameTextView;// 药名textView
	private TextView drugDoseTextView;// 药量TextView
	private TextView drugTimeTextView;// 用药时间TextView
	private Button drugConfirmButton;// 确认按钮
	// Used as the request code when opening the name screen, but onActivityResult matches it
	// against the result code, so the name screen must also return 111 as its result code for the
	// choice to be applied.
	private final int DRUG_NAME_RESULT_BACK = 111;// 药名回传
	private String mediName;// 药名
	private String mediDose;// 药量
	private String time;// 用药时间(年-月-日 时:分)
	// Set only once, on the first save in the time dialog, from year, month and day; later saves
	// reuse it, so the date part never changes while this screen is open.
	private String dateText;// 服药日期(年-月-日)
	private String timeLabel;// 服药时间(时 分)
	private String dateTime;// 服药时间(年-月-日 时:分)
	private Button drugTimeButton;
	private CustomPickerView hourPicker;
	private CustomPickerView minutePicker;
	// 药量选择器
	private int doseWhole = 3, doseFraction = 0;
	private Button drugDoseButton;
	// Filled from the name screen's "drugType" extra and sent as the "type" parameter.
	private String type;// 药物类型
	// Month is made 1-based from Calendar.MONTH, and none of these three is zero padded in the
	// date string, unlike hour and minute.
	private int year;//年
	private int month;//月
	private int day;//日

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AddDrugDataActivity.class.getSimpleName(), "打开添加药物数据页面");
		setContentView(R.layout.activity_add_drug_data);
		setTitle("添加药物");
	}

	@Override
	public void initView() {
		drugNameTextView = (TextView) findViewById(R.id.drugName_TextView);
		drugDoseTextView = (TextView) findViewById(R.id.drugDose_TextView);
		drugTimeTextView = (TextView) findViewById(R.id.drugTime_TextView);
		chooseDrugNameTextView = (TextView) findViewById(R.id.choose_drugNameTextView);
		chooseDrugDoseTextView = (TextView) findViewById(R.id.choose_drugDose_TextView);
		chooseDrugTimeTextView = (TextView) findViewById(R.id.choose_drug_time_TextView);
		chooseDrugNameLinearLayout = (LinearLayout) findViewById(R.id.choose_drug_name_LinearLayout);
		chooseDrugDoseLinearLayout = (LinearLayout) findViewById(R.id.choose_drugDose_LinearLayout);
		chooseDrugTimeLinearLayout = (LinearLayout) findViewById(R.id.choose_drug_time_LinearLayout);
		chooseDrugNameLinearLayout.setOnClickListener(this);
		chooseDrugDoseLinearLayout.setOnClickListener(this);
		chooseDrugTimeLinearLayout.setOnClickListener(this);
		drugConfirmButton = (Button) findViewById(R.id.drugConfirmButton);
		drugConfirmButton.setOnClickListener(this);
		// Stays disabled until name, dose and time labels are all non-empty; each of the three
		// choice paths repeats that check.
		drugConfirmButton.setEnabled(false);
		
		// c is created when the field is initialised, so these are the clock values at that
		// moment; hour and minute become the first selection of the time pickers.
		year = c.get(Calendar.YEAR);               //获取当前年份  
        month = c.get(Calendar.MONTH) + 1;         //获取当前月份  
        day = c.get(Calendar.DAY_OF_MONTH);         //获取当前月份的日期号码  
        hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	@Override
	public void onKeyBack() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.drugConfirmButton:// 用药信息确认按钮
			// -1 is the default passed to the preference lookup; the result is turned into a
			// string for the query.
			userId = String.valueOf(SharedPreferencesUtils.get(this, "userId", -1));
			mediName = drugNameTextView.getText().toString();
			mediDose = drugDoseTextView.getText().toString();
			// dateTime is written only by the time dialog's save button.
			time = dateTime;

			// With no network connection, the click sends nothing and shows nothing.
			if (NetUtils.isConnected(AddDrugDataActivity.this)) {
				RequestParams rparams = new RequestParams();
				rparams.addQueryStringParameter("userId", userId);
				rparams.addQueryStringParameter("mediName", mediName);
				rparams.addQueryStringParameter("mediDose", mediDose);
				rparams.addQueryStringParameter("time", time);
				rparams.addQueryStringParameter("type", type);
				// The 1 is the message code that the handler below turns into the success screen.
				new HttpUtils(AddDrugDataActivity.this, handler).httpGet(
						"api/RecordUserMedicinesInfo", rparams,
						BaseParseBean.class, 1, "SuccessInfo");
			}
			break;
		case R.id.choose_drug_name_LinearLayout:// 药名选择
			Intent drugNameIntent = new Intent(AddDrugDataActivity.this,
					DrugNameActivity.class);
			drugNameIntent.putExtra("activity", "add_drug");
			startActivityForResult(drugNameIntent, DRUG_NAME_RESULT_BACK);
			break;

		case R.id.choose_drugDose_LinearLayout:// 药量选择
			showDrugDoseDialog();
			break;

		case R.id.choose_drug_time_LinearLayout:// 用药时间选择
			showDrugTimeDailog();
			break;
		}
	}

	/**
	 * 接收新页面的数据的回调方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code rather than the request code.
		switch (resultCode) {
		case DRUG_NAME_RESULT_BACK:
			if (resultCode == DRUG_NAME_RESULT_BACK) {
				String drugName = data.getStringExtra("drug_name");
				type = data.getStringExtra("drugType");
				drugNameTextView.setText(drugName);
				// Replaces the prompt text with a field caption once a name has been chosen.
				chooseDrugNameTextView.setText("药物名称");
				if (!drugNameTextView.getText().toString().equals("")
						&& !drugDoseTextView.getText().toString().equals("")
						&& !drugTimeTextView.getText().toString().equals("")) {
					drugConfirmButton
							.setBackgroundResource(R.drawable.selector_button_click);
					drugConfirmButton.setEnabled(true);
				}
			}
			break;
		}
	}

	/**
	 * 数据接收
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(AddDrugDataActivity.this,
						AddDataSuccessActivity.class);
				// The success screen gets the short time label (hours and minutes only), not the
				// full date-time that was sent to the server.
				intent.putExtra("type", 3);
				intent.putExtra("drugName", mediName);
				intent.putExtra("drugDose", mediDose);
				intent.putExtra("time", timeLabel);
				startActivity(intent);
				AddDrugDataActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
	
	private int hour;// 当前时间(时)
	private int minute;// 当前时间(分)
	private Calendar c = Calendar.getInstance();
	// Builds a dialog with 24 hour and 60 minute pickers seeded from the hour and minute fields.
	// The save button formats them into the label and the request value.
	private void showDrugTimeDailog(){
		View view=getLayoutInflater().inflate(R.layout.dialog_date_time_picker_drugtime, null);
		hourPicker=(CustomPickerView) view.findViewById(R.id.drug_hour_NumberPicker);
		minutePicker=(CustomPickerView) view.findViewById(R.id.drug_minute_NumberPicker);
		drugTimeButton = (Button) view.findViewById(R.id.save_drug_time_Button);
		ArrayList<String> hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hours.add(i+"");
		}
		hourPicker.setData(hours);
		// This works as an index because the entry at position i is the text of i, so hour 14
		// selects "14".
		hourPicker.setSelected(hour);
		hourPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Written on every scroll, not only on save, so a dialog dismissed without saving
				// still changes the hour used next time.
				hour=Integer.parseInt(text);
			}
		});
		
		ArrayList<String> minutes = new ArrayList<String>();
		for (int i = 0; i < 60; i++)
			minutes.add(i+"");
		minutePicker.setData(minutes);
		minutePicker.setSelected(this.minute);
		minutePicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						minute=Integer.parseInt(text);
					}
		});
		
		final Dialog dialog = new Dialog(this,R.style.DialogCustom);
		dialog.setContentView(view);
		dialog.show();
		drugTimeButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// The date is fixed at the first save, using the values read in initView.
				if (dateText == null) {
					dateText = year+ "-"+ month+ "-" + day;
				}
				// For example, hour 9 and minute 5 give the label "09时05分" and a dateTime ending
				// in " 09:05".
				timeLabel = lessThanTen(hour)+"时"+lessThanTen(minute)+"分";
				dateTime=dateText+" "+lessThanTen(hour)+":"+lessThanTen(minute);
				drugTimeTextView.setText(timeLabel);
				chooseDrugTimeTextView.setText("用药时间");
				if (!drugNameTextView.getText().toString().equals("") && !drugDoseTextView.getText().toString().equals("")
						&& !drugTimeTextView.getText().toString().equals("")) {
					drugConfirmButton.setBackgroundResource(R.drawable.selector_button_click);
					drugConfirmButton.setEnabled(true);
				}
				dialog.dismiss();
			}
		});
	}
	
	// Builds a two-wheel dose dialog: the whole tablets from 0 to 9 and a half step of 0 or 5. Its
	// save button writes the dose label.
	private void showDrugDoseDialog(){
		View view=View.inflate(this, R.layout.dialog_drug_dose_picker, null);
		CustomPickerView leftPicker=(CustomPickerView) view.findViewById(R.id.drug_dose_left_NumberPicker);
		CustomPickerView rightPicker=(CustomPickerView) view.findViewById(R.id.drug_dose_right_NumberPicker);
		drugDoseButton = (Button) view.findViewById(R.id.save_drug_dose_Button);
		ArrayList<String> lefts = new ArrayList<String>();
		// The position equals the value, so doseWhole can be passed directly as the selected
		// index.
		for (int i = 0; i < 10; i++) {
			lefts.add(i+"");
		}
		leftPicker.setData(lefts);
		leftPicker.setSelected(this.doseWhole);
		leftPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Like the time pickers, the value changes on scroll even if the dialog is then
				// dismissed without saving.
				AddDrugDataActivity.this.doseWhole=Integer.parseInt(text);
			}
		});
		
		ArrayList<String> right = new ArrayList<String>();
		right.add("0");
		right.add("5");
		rightPicker.setData(right);
		// Maps the fraction value to its list position: 0 gives index 0, and 5 gives index 1.
		rightPicker.setSelected(doseFraction / 5);
		rightPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						doseFraction=Integer.parseInt(text);
					}
		});
		
		final Dialog dialog = new Dialog(this,R.style.DialogCustom);
		dialog.setContentView(view);
		dialog.show();
		drugDoseButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Whole part, a dot, then 0 or 5, e.g. doseWhole 3 and doseFraction 5 give "3.5片".
				String drugDoseValue=doseWhole+"."+doseFraction+"片";
				drugDoseTextView.setText(drugDoseValue);
				chooseDrugDoseTextView.setText("药物剂量");
				if (!drugNameTextView.getText().toString().equals("") 
						&& !drugDoseTextView.getText().toString().equals("")
						&& !drugTimeTextView.getText().toString().equals("")) {
					drugConfirmButton.setBackgroundResource(R.drawable.selector_button_click);
					drugConfirmButton.setEnabled(true);
				}
				dialog.dismiss();
			}
		});
	}
	
	// Pads single digits with a leading zero so times read as two digits: 7 gives "07", and 12
	// stays "12".
	public String lessThanTen(int num){
		String text=num+"";
		if(num<10){
			text="0"+num;
		}
		return text;
	}
}
