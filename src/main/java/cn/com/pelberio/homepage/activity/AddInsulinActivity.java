/*
 * Collects an insulin record (name, dose and reminder time) and sends it to the server. The name
 * comes back from ChooseInsulinActivity through onActivityResult. Dose and time come from two
 * picker dialogs whose listeners write into the doseWhole/doseFraction and hour/minute fields.
 * Each confirm fills a display TextView and calls updateSubmitEnabled. Submitting reads the values
 * back from those TextViews and dateTime, then issues a GET only when a network is connected. The
 * handler reacts to message 1 by opening the success screen and finishing this one.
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

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 添加胰岛素页面
 */
public class AddInsulinActivity extends BaseActivity implements
		View.OnClickListener {
	private Intent intent;

	private String userId; // 用户ID
	private String mediName; // 药物名称
	private String mediDose; // 药物剂量
	private String time; // 提醒时间

	/**
	 * Display form of the chosen time, hour and minute padded to two digits with 时/分 markers, e.g.
	 * "08时05分"; shown on this page and passed on to the success screen.
	 */
	private String timeLabel;
	/**
	 * Date prefix year-month-day, not zero padded, built from the creation-time calendar fields on
	 * the first time confirm and reused unchanged by every later confirm.
	 */
	private String datePart;
	/**
	 * Value sent as "time": datePart, a space, then HH:mm, e.g. "…-7 08:05".
	 */
	private String dateTime;
	private LinearLayout chooseInsulinLinearLayout; // 选择胰岛素名称布局
	private LinearLayout chooseDoseInsulinLinearLayout; // 选择药物剂量布局
	private LinearLayout chooseInsulinTimeLinearLayout; // 选择提醒时间布局
	private Button submit; // 提交按钮

	private TextView chooseInsulinNameTextView; // 选择胰岛素名称
	private TextView chooseInsulinDoseTextView; // 选择药物剂量
	private TextView choosInsulinTimeTextView; // 选择用药时间
	private TextView insulinNameTextView; // 药物名称
	private TextView insulinDoseTextView; // 药物用量
	private TextView insulinTimeTextView; // 提醒时间

	/**
	 * Filled once in initView from the calendar, with month stored counting from 1.
	 */
	private int year, month, day;
	/**
	 * Start as the current hour and minute, then the picker listeners overwrite them on every
	 * scroll, so reopening the dialog preselects the last scrolled value even if it was not
	 * confirmed.
	 */
	private int minute, hour;

	/**
	 * Request code for the name chooser; onActivityResult checks the result code against this same
	 * value.
	 */
	private final int INSULIN_NAME_RESULT_BACK = 131;

	private Calendar c = Calendar.getInstance();

	private Button confirmInsulinTimeButton;
	private CustomPickerView hourPicker;
	private CustomPickerView minutePicker;
	
	private Button confirmInsulinDoseButton;
	/**
	 * Whole units of the dose, 0 to 30 on the picker; starting at 2 makes the first dialog
	 * preselect 2.
	 */
	private int doseWhole = 2;
	/**
	 * Tenths digit of the dose; the picker only offers 0 or 5.
	 */
	private int doseFraction = 0;
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AddInsulinActivity.class.getSimpleName(), "打开添加胰岛素页面");
		setContentView(R.layout.activity_add_insulin);
		setTitle("添加胰岛素");
	}

	@Override
	public void initView() {
		chooseInsulinLinearLayout = (LinearLayout) findViewById(R.id.choose_insulin_name_LinearLayout);
		chooseInsulinLinearLayout.setOnClickListener(this);
		chooseDoseInsulinLinearLayout = (LinearLayout) findViewById(R.id.choose_insulinDose_LinearLayout);
		chooseDoseInsulinLinearLayout.setOnClickListener(this);
		chooseInsulinTimeLinearLayout = (LinearLayout) findViewById(R.id.choose_insulin_time_LinearLayout);
		chooseInsulinTimeLinearLayout.setOnClickListener(this);

		chooseInsulinNameTextView = (TextView) findViewById(R.id.choose_insulinNameTextView);
		chooseInsulinDoseTextView = (TextView) findViewById(R.id.choose_insulinDose_TextView);
		choosInsulinTimeTextView = (TextView) findViewById(R.id.choose_insulin_time_TextView);
		insulinNameTextView = (TextView) findViewById(R.id.insulinName_TextView);
		insulinDoseTextView = (TextView) findViewById(R.id.insulinDose_TextView);
		insulinTimeTextView = (TextView) findViewById(R.id.insulinTime_TextView);

		submit = (Button) findViewById(R.id.insulinConfirmButton);
		submit.setOnClickListener(this);
		// Stays disabled until updateSubmitEnabled sees name, dose and time all filled.
		submit.setEnabled(false);

		// 初始化当前日期,时间
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January is stored as 1 here.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_insulin_name_LinearLayout:
			// Opens the insulin chooser; the picked name arrives later in onActivityResult.
			intent = new Intent(AddInsulinActivity.this,
					ChooseInsulinActivity.class);
			startActivityForResult(intent, INSULIN_NAME_RESULT_BACK);
			break;
		case R.id.choose_insulinDose_LinearLayout:
			showInsulinDoseDialog();
			break;
		case R.id.choose_insulin_time_LinearLayout:
			showDateAndTimePicker();
			break;
		case R.id.insulinConfirmButton:
			// User id read from shared preferences with -1 given as the default, then turned into
			// text for the query.
			userId = String.valueOf(SharedPreferencesUtils.get(this, "userId",
					-1));
			// Name and dose are read back from the TextViews the dialogs filled, so the request
			// sends exactly what is displayed, e.g. a dose of "12.5U".
			mediName = insulinNameTextView.getText().toString();
			mediDose = insulinDoseTextView.getText().toString();
			time = dateTime;

			// Without a connection no request is made and the handler gets no message, so the form
			// simply stays as it is.
			if (NetUtils.isConnected(this)) {
				RequestParams rparams = new RequestParams();
				rparams.addQueryStringParameter("userId", userId);
				rparams.addQueryStringParameter("mediName", mediName);
				rparams.addQueryStringParameter("mediDose", mediDose);
				rparams.addQueryStringParameter("time", time);
				rparams.addQueryStringParameter("type", "胰岛素");

				new HttpUtils(this, handler).httpGet(
						"api/RecordUserMedicinesInfo", rparams,
						BaseParseBean.class, 1, "SuccessInfo");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Inner class, so the success branch can read mediName and mediDose set at submit time and
	 * timeLabel set by the time dialog.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
			switch (msg.what) {
			case 1:
				// 添加胰岛素数据成功
				Intent intent = new Intent(AddInsulinActivity.this,
						AddDataSuccessActivity.class);
				intent.putExtra("type", 4);
				intent.putExtra("drugName", mediName);
				intent.putExtra("drugDose", mediDose);
				// The success screen shows the display form timeLabel, not the dateTime sent to the
				// server.
				intent.putExtra("time", timeLabel);
				startActivity(intent);
				// Finishing after the start keeps back navigation from returning to the already
				// submitted form.
				finish();
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("InflateParams")
	private void showDateAndTimePicker() {
		// 日期时间
		View layout = this.getLayoutInflater().inflate(
				R.layout.dialog_date_time_picker_insulintime, null);
		confirmInsulinTimeButton = (Button) layout
				.findViewById(R.id.save_insulin_time_Button);
		hourPicker = (CustomPickerView) layout
				.findViewById(R.id.insulin_hour_NumberPicker);
		// 初始化小时
		ArrayList<String> hoursArrayList = new ArrayList<String>();
		// Values 0 to 23, so each list index equals its hour and setSelected(hour) lands on the
		// current hour.
		for (int i = 0; i < 24; i++) {
			hoursArrayList.add(i + "");
		}
		hourPicker.setData(hoursArrayList);
		hourPicker.setSelected(hour);
		hourPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				hour = Integer.parseInt(text);
			}
		});

		minutePicker = (CustomPickerView) layout
				.findViewById(R.id.insulin_minute_NumberPicker);
		// 初始化分钟
		ArrayList<String> minutesArrayList = new ArrayList<String>();
		// Values 0 to 59, indexed the same way as the hours.
		for (int i = 0; i < 60; i++) {
			minutesArrayList.add(i + "");
		}
		minutePicker.setData(minutesArrayList);
		minutePicker.setSelected(minute);
		minutePicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				minute = Integer.parseInt(text);
			}
		});

		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(layout);
		dialog.show();

		confirmInsulinTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first confirm builds the date; later confirms keep it, so only hour and
				// minute change.
				if (datePart == null) {
					datePart = new StringBuilder().append(year).append("-")
							.append(month).append("-").append(day).toString();
				}
				timeLabel = new StringBuilder()
						.append(lessThanTen(hour)).append("时")
						.append(lessThanTen(minute)).append("分").toString();
				// E.g. hour 8 and minute 5 give datePart + " 08:05", while timeLabel becomes
				// "08时05分".
				dateTime = new StringBuilder().append(datePart).append(" ")
						.append(lessThanTen(hour)).append(":")
						.append(lessThanTen(minute)).toString();
				
				insulinTimeTextView.setText(timeLabel);
				// Swaps the prompt text for a field label once a time exists.
				choosInsulinTimeTextView.setText("选择服药时间");
				// A time is now shown, so the submit button may become enabled if name and dose
				// are also filled.
				updateSubmitEnabled();
				dialog.dismiss();
			}
		});
	}

	private void showInsulinDoseDialog() {
		View pickerView = View.inflate(this, R.layout.dialog_insulin_dose_picker, null);
		final CustomPickerView leftPicker = (CustomPickerView) pickerView.findViewById(R.id.insulin_dose_left_NumberPicker);
		final CustomPickerView rightPicker = (CustomPickerView) pickerView.findViewById(R.id.insulin_dose_right_NumberPicker);
		confirmInsulinDoseButton = (Button) pickerView.findViewById(R.id.save_insulin_dose_Button);
		
		ArrayList<String> lefts = new ArrayList<String>();
		// Values 0..30 so index equals value for setSelected(doseWhole).
		for (int i = 0; i <= 30; i++) {
			lefts.add(i + "");
		}
		leftPicker.setData(lefts);
		// Reopening the dialog starts from the last scrolled whole value.
		leftPicker.setSelected(doseWhole);
		leftPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				doseWhole = Integer.parseInt(text);
			}
		});

		ArrayList<String> rights = new ArrayList<String>();
		rights.add("0");
		rights.add("5");
		rightPicker.setData(rights);
		// Maps the stored fraction back to its list index: 5 is item 1, anything else item 0.
		rightPicker.setSelected(doseFraction == 5 ? 1 : 0);
		rightPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				doseFraction = Integer.parseInt(text);
			}
		});
		
		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(pickerView);
		dialog.show();

		confirmInsulinDoseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// E.g. doseWhole 12, fraction 5 gives "12.5U".
				String drugDoseValue = new StringBuilder().append(doseWhole).append(".").append(doseFraction).append("U").toString();
				insulinDoseTextView.setText(drugDoseValue);
				// Replaces the prompt with a field label once a dose is shown.
				chooseInsulinDoseTextView.setText("用药剂量");
				updateSubmitEnabled();
				dialog.dismiss();
			}
		});
	}
	
	// 小于10时前面补0
	public String lessThanTen(int num) {
		// E.g. 5 gives "05", 0 gives "00", 23 stays "23".
		String numStr = String.valueOf(num);
		if (num < 10) {
			numStr = "0" + num;
		}
		return numStr;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on the result code; a result of 131 carries the chosen name in the
		// insulinName extra.
		switch (resultCode) {
		case INSULIN_NAME_RESULT_BACK:
			if (resultCode == INSULIN_NAME_RESULT_BACK) {
				String drugName = data.getStringExtra("insulinName");
				insulinNameTextView.setText(drugName);
				// Replaces the prompt with a field label once a name is shown.
				chooseInsulinNameTextView.setText("药物名称");
				updateSubmitEnabled();
			}
			break;

		default:
			break;
		}
	}

	// 判断是否全部输入
	private void updateSubmitEnabled() {
		// Enables submit and switches its background once all three display TextViews hold text;
		// nothing here turns it off again.
		if (!insulinNameTextView.getText().toString().equals("")
				&& !insulinDoseTextView.getText().toString().equals("")
				&& !insulinTimeTextView.getText().toString().equals("")) {
			submit.setBackgroundResource(R.drawable.selector_button_click);
			submit.setEnabled(true);
		}
	}
}
