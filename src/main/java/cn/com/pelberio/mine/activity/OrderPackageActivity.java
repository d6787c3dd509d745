/*
 * Lets the user pick a booking date for one package item and submit it as an order. The item id
 * and its planned use date arrive as intent extras in baseOnCreate. Tapping the date field builds
 * a year, month and day picker dialog that runs from today up to that planned date, and its
 * confirm button writes the chosen date into the field. Tapping send reads that field back and
 * sends it with the stored user id and item id, and the handler opens the success page when a
 * response comes back with what code 1. The year, month and date fields are shared by the picker
 * listeners and the confirm button.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.customview.CustomPickerView;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 预约套餐页面
 */
public class OrderPackageActivity extends BaseActivity implements View.OnClickListener{
	
	//预约日期
	private TextView selectOrderTimeTextView;
	
	private TextView sendOrderApplicationTextView;
	
	/**
	 * Item id from the launching intent, sent as planId; it stays 0 when no extras were passed.
	 */
	private int packageDetailId;
	
	/**
	 * Planned use date text in yyyy.MM.dd form; it caps the picker range and blocks booking once
	 * that date is past.
	 */
	private String planToUseTime;
	
	//预约日期的年月日
	private int year, month, date;
	
	private int userId;
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(OrderPackageActivity.class.getSimpleName(), "打开预约套餐页面");
		setContentView(R.layout.activity_order_package);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setTitle("预约使用");
		if(getIntent().getExtras() != null){
			packageDetailId = getIntent().getExtras().getInt("packageDetailId");
			planToUseTime = getIntent().getExtras().getString("planToUseTime");
		}
		// Falls back to -1 when no user id has been stored.
		userId = (int)SharedPreferencesUtils.get(this, "userId", -1);
	}

	@Override
	public void initView() {
		selectOrderTimeTextView = (TextView) findViewById(R.id.selectOrderTimeTextView);
		selectOrderTimeTextView.setOnClickListener(this);
		sendOrderApplicationTextView = (TextView) findViewById(R.id.sendOrderApplicationTextView);
		sendOrderApplicationTextView.setOnClickListener(this);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Matches the what code 1 passed to httpGet below; this page stays on the stack under
			// the success page.
			case 1:
				Intent intent = new Intent(OrderPackageActivity.this, OrderSuccessActivity.class);
				startActivity(intent);
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectOrderTimeTextView:
			//弹出UI
			showDateAndTimePicker();
			break;
		case R.id.sendOrderApplicationTextView:
			// The field only gets text from the picker's confirm button, so an empty string means
			// no date has been chosen yet.
			String orderUseDate = selectOrderTimeTextView.getText().toString();
			if(orderUseDate == null || orderUseDate.equals("")){
				ToastUtils.showShort(this, "请选择预约时间！");
				return;
			}
			//发请求
			if(NetUtils.isConnected(this)){
				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter("userId", userId + "");
				requestParams.addQueryStringParameter("planId", packageDetailId + "");
				// The displayed yyyy.MM.dd text is sent as yyyy-MM-dd.
				requestParams.addQueryStringParameter("orderTime", orderUseDate.replace(".", "-"));
				// The arguments 1 and "SuccessInfo" match the what code the handler switches on.
				new HttpUtils(this, handler).httpGet("api/OrderService", requestParams, BaseParseBean.class, 1, "SuccessInfo");
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * 显示日期和时间选择器
	 */
	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	private void showDateAndTimePicker(){
		LayoutInflater inflater = getLayoutInflater();   
		View layout = inflater.inflate(R.layout.dialog_order_date_picker, null);
		CustomPickerView yearPicker = (CustomPickerView)layout.findViewById(R.id.yearPicker);  //日期控件
		CustomPickerView monthPicker = (CustomPickerView)layout.findViewById(R.id.monthPicker);  //日期控件
		CustomPickerView datePicker = (CustomPickerView)layout.findViewById(R.id.datePicker);  //日期控件
		Button confirmOrderDateButton = (Button)layout.findViewById(R.id.confirmOrderDateButton);
		// This must match the format of planToUseTime; a string it cannot parse throws, the catch
		// below logs it, and the dialog is not shown.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd");
		Calendar curCalendar = Calendar.getInstance();
		Calendar planToUseCalendar = Calendar.getInstance();
		Date curDate = new Date(System.currentTimeMillis());                            //当前日期
		curCalendar.setTime(curDate);                                                   //当前日期
		try{
			// With no planned date, planToUseCalendar stays at now, so each list below holds a
			// single entry: today's year, month and day.
			if(planToUseTime != null && !planToUseTime.equals("")){
				Date planToUseDate = formatter.parse(planToUseTime);                            //预计使用日期
				planToUseCalendar.setTime(planToUseDate);                                       //预计使用日期
				// The parsed date is at midnight while curDate carries the current time of day, so
				// a planned date of today already counts as before now.
				if(planToUseDate.before(curDate)){
					ToastUtils.showShort(this, "当前套餐内容已过期，不能再预约");
					return;
				}

			}
		}catch(Exception e){
			Log4jUtils.error(OrderPackageActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
			return;
		}
		year = curCalendar.get(Calendar.YEAR);
		month = curCalendar.get(Calendar.MONTH) + 1;
		date = curCalendar.get(Calendar.DATE);
		ArrayList<String> yearValues = new ArrayList<String>();
		// Adds one entry per year, from this year through the planned year inclusive.
		for(int i = year; i <= planToUseCalendar.get(Calendar.YEAR); i ++){
			yearValues.add(i + "");
		}
		yearPicker.setData(yearValues);
		yearPicker.setSelected(0);
		yearPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				year = Integer.parseInt(text);
			}
		});
		ArrayList<String> monthValues = new ArrayList<String>();
		// At this point year still holds the current year, not a picked one.
		boolean laterYear = planToUseCalendar.get(Calendar.YEAR) > year;
		// If the planned year is this year, the list runs from this month to the planned month, so
		// 3 to 5 gives 3 entries; for a later planned year it holds all 12 months, starting at
		// this month.
		int monthCount = laterYear ? 12 : (planToUseCalendar.get(Calendar.MONTH) + 1) - month + 1;
		for(int i = 0; i < monthCount; i ++){
			// Wraps past December: starting at month 11 gives 11, 12, 1, and so on up to 10.
			monthValues.add(((month - 1 + i) % 12 + 1) + "");
		}
		monthPicker.setData(monthValues);
		monthPicker.setSelected(0);
		monthPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				month = Integer.parseInt(text);
			}
		});
		ArrayList<String> dateValues = new ArrayList<String>();
		boolean laterMonth = laterYear || (planToUseCalendar.get(Calendar.MONTH) + 1) > month;
		// getMaximum gives the largest day any month can have (31 in the Gregorian calendar), not
		// the length of the current month.
		int dayMax = curCalendar.getMaximum(Calendar.DAY_OF_MONTH);
		// Within the same month, today 28 and planned 30 give 3 entries, 28 to 30; otherwise the
		// list is dayMax entries long.
		int dateCount = laterMonth ? dayMax : planToUseCalendar.get(Calendar.DATE) - date + 1;
		for(int i = 0; i < dateCount; i ++){
			// Wraps after dayMax: starting at 28 with dayMax 31 gives 28, 29, 30, 31, 1, and so on
			// up to 27.
			dateValues.add(((date - 1 + i) % dayMax + 1) + "");
		}
		datePicker.setData(dateValues);
		datePicker.setSelected(0);
		datePicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				date = Integer.parseInt(text);
			}
		});
		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(layout);
		dialog.show();
		confirmOrderDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String orderDate = String.valueOf(year) + "." + lessThanTen(month) + "." + lessThanTen(date);
				selectOrderTimeTextView.setText(orderDate);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Pads one-digit values with a leading zero so month and day always take two digits: 7 becomes
	 * "07" and 12 stays "12".
	 */
	public String lessThanTen(int num){
		String str = String.valueOf(num);
		if(num < 10){
			str = "0" + num;
		}
		return str;
	}
	
}
