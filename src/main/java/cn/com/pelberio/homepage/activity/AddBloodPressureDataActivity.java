/*
 * Records one blood pressure reading and binds or unbinds a meter by scanning its serial code. On
 * start the activity asks the server for the meter status. The status, bind and unbind replies all
 * arrive in the handler, which switches the scan panel between its "add" and "unbind" looks and
 * updates the shared static flag. Time and pressure are chosen in two picker dialogs that write
 * the hour, minute, high and low fields, and submit is enabled once both labels hold text. A reply
 * with code 1 to the submit request opens the success screen and closes this one.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.customview.CustomPickerView;
import cn.com.pelberio.homepage.entity.BloodPressureMeterStatusParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加血压数据
 * 
 */
@SuppressLint("HandlerLeak")
public class AddBloodPressureDataActivity extends BaseActivity implements OnClickListener {
	private Button confirmBloodPressureButton, submit, saveTimeButton;
	/**
	 * Request code for the scan activity, matched again in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * These codes are passed to HttpUtils as the message what for each reply and matched in the
	 * handler; the submit request uses the literal 1 instead.
	 */
	private static final int BOND_BLOOD_PRESSURE_METER_SUCCESS = 66;
	private static final int UNBOND_BLOOD_PRESSURE_METER_SUCCESS = 88;
	private static final int GET_PRESSURE_METER_STATUS_SUCCESS = 77;
	RelativeLayout scanRelativeLayout;
	private Calendar c = Calendar.getInstance();
	private TextView bloodPressureTextView, timeTextView;
	private TextView bloodPressureTime, bloodPressureGet, snCodeTextView, scanAddTextView;
	private LinearLayout chooseTimeLinearLayout, chooseBloodPressureLinearLayout;
	private String userId;
	private CustomPickerView npHigh, npLow, hourPicker, minutePicker;
	/**
	 * timeLabel is the display form such as "07时05分" and is passed to the success screen; dateTime
	 * is the form sent as the time parameter; both stay null until the time dialog is saved.
	 */
	private String timeLabel, dateTime, datePart, pressureValue, deviceNum;
	private ImageView scanImageView;
	/**
	 * Defaults preselect the pickers on first open; later dialogs preselect whatever values were
	 * picked last.
	 */
	int high = 120, low = 80;
	private int year, month, day, hour, minute;
	/**
	 * Static, so the value outlives this instance; the status reply overwrites it on every start
	 * when online.
	 */
	private static boolean isConnectBloodPressureMeter = false;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AddBloodPressureDataActivity.class.getSimpleName(), "打开添加血压数据");
		setContentView(R.layout.activity_add_bloodpressure);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		// Converted to a string because it is only ever sent as a query parameter.
		userId = String.valueOf(SharedPreferencesUtils.get(this, "userId", -1));
		setTitle("添加血压数据");
	}

	@Override
	public void initView() {
		scanRelativeLayout = (RelativeLayout) findViewById(R.id.scanRelativeLayout);
		scanRelativeLayout.setOnClickListener(this);
		scanImageView = (ImageView) findViewById(R.id.scanImageView);
		snCodeTextView = (TextView) findViewById(R.id.snCodeTextView);
		scanAddTextView = (TextView) findViewById(R.id.scanAddTextView);
		bloodPressureTime = (TextView) findViewById(R.id.bloodpressure_gettimeTextView);
		bloodPressureGet = (TextView) findViewById(R.id.bloodpressure_blood_pressureTextView);
		chooseTimeLinearLayout = (LinearLayout) findViewById(R.id.choose_time_LinearLayout);
		chooseBloodPressureLinearLayout = (LinearLayout) findViewById(R.id.choose_blood_pressure_LinearLayout);
		bloodPressureTextView = (TextView) findViewById(R.id.bloodpressureTextView);
		timeTextView = (TextView) findViewById(R.id.bloodpressure_time);
		submit = (Button) findViewById(R.id.bloodpressure_submit);
		// Starts disabled; only the two dialog confirm handlers enable it.
		submit.setEnabled(false);
		submit.setOnClickListener(this);
		chooseTimeLinearLayout.setOnClickListener(this);
		chooseBloodPressureLinearLayout.setOnClickListener(this);
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3 for the date
		// string.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		// Sent after all views are looked up, because the reply handler writes to the scan panel
		// views.
		getBloodPressureMeterStatus();
	}

	private void getBloodPressureMeterStatus() {
		// Offline, no request is made, the panel keeps its layout default and the static flag
		// keeps its previous value.
		if (NetUtils.isConnected(this)) {
			RequestParams rparams = new RequestParams();
			rparams.addQueryStringParameter("userId", userId);
			HttpUtils httpGet = new HttpUtils(AddBloodPressureDataActivity.this, handler);
			httpGet.httpGet("api/DeviceStatus", rparams, BloodPressureMeterStatusParseBean.class,
					GET_PRESSURE_METER_STATUS_SUCCESS, "get_meter_status");
		}
	}

	@Override
	public void onKeyBack() {
		// Back closes the screen and discards anything picked.
		finish();
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scanRelativeLayout:
			// The flag picks the action: unbound opens the scanner, bound sends an unbind request
			// for the deviceNum last taken from the status reply or a scan.
			if (!isConnectBloodPressureMeter) {
				Intent intent = new Intent();
				intent.setClass(AddBloodPressureDataActivity.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			} else {
				if (NetUtils.isConnected(this)) {
					RequestParams rparams = new RequestParams();
					rparams.addQueryStringParameter("userId", userId);
					rparams.addQueryStringParameter("deviceNum", deviceNum);
					rparams.addQueryStringParameter("time", getTime());
					HttpUtils httpGet = new HttpUtils(AddBloodPressureDataActivity.this,
							handler);
					httpGet.httpGet("api/UnbondedDevice", rparams,
							BaseParseBean.class, UNBOND_BLOOD_PRESSURE_METER_SUCCESS,
							"unbond_meter");
				}
			}
			break;
		case R.id.choose_time_LinearLayout:
			showDateAndTimePicker();
			break;
		case R.id.choose_blood_pressure_LinearLayout:
			showBloodPressureDialog();
			break;
		case R.id.bloodpressure_submit:
			// The label text is sent as is, for example "120mmHg-80mmHg"; the reply comes back
			// under code 1.
			pressureValue = bloodPressureGet.getText().toString();
			if (NetUtils.isConnected(this)) {
				RequestParams rparams = new RequestParams();
				rparams.addQueryStringParameter("userId", userId);
				rparams.addQueryStringParameter("pressureValue", pressureValue);
				rparams.addQueryStringParameter("time", dateTime);
				HttpUtils httpGet = new HttpUtils(AddBloodPressureDataActivity.this,
						handler);
				httpGet.httpGet("api/AddBloodPressure", rparams,
						BaseParseBean.class, 1, "SuccessInfo");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// When the result is OK, the code expects an intent with a "result" extra.
				Bundle bundle = data.getExtras();
				String resultString = bundle.getString("result");
				// deviceNum is overwritten even when the result is empty, though no bind request
				// is sent in that case.
				deviceNum = resultString;
				if (!resultString.equals("")) {
					if (NetUtils.isConnected(this)) {
						RequestParams rparams = new RequestParams();
						rparams.addQueryStringParameter("userId", userId);
						rparams.addQueryStringParameter("deviceNum", deviceNum);
						rparams.addQueryStringParameter("time", getTime());
						HttpUtils httpGet = new HttpUtils(AddBloodPressureDataActivity.this,
								handler);
						httpGet.httpGet("api/BondedDevice", rparams,
								BaseParseBean.class, BOND_BLOOD_PRESSURE_METER_SUCCESS,
								"bond_meter");
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint({ "SimpleDateFormat" })
	public String getTime() {
		Date date = new Date();
		// A new formatter is built on each call; the slash-separated pattern with seconds differs
		// from the dash-separated dateTime used for submission.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = sdf.format(date);
		return time;
	}

	/**
	 * 时间控件
	 */
	@SuppressLint("InflateParams")
	private void showDateAndTimePicker() {
		View v = getLayoutInflater().inflate(
				R.layout.dialog_date_time_picker_bloodpressure, null);
		saveTimeButton = (Button) v.findViewById(R.id.save_bloodpressure_time_Button);
		hourPicker = (CustomPickerView) v
				.findViewById(R.id.blood_pressure_hour_NumberPicker);
		minutePicker = (CustomPickerView) v
				.findViewById(R.id.blood_pressure_minute_NumberPicker);
		ArrayList<String> hoursArrayList = new ArrayList<String>();
		// Unpadded strings "0" to "23", so each entry's position equals its value and the hour
		// field serves as both.
		for (int i = 0; i < 24; i++)
			hoursArrayList.add(i + "");
		hourPicker.setData(hoursArrayList);
		hourPicker.setSelected(hour);
		hourPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// The field changes as soon as the picker moves, so closing the dialog without
				// saving still keeps the new hour for the next open.
				hour = Integer.parseInt(text);
			}
		});

		ArrayList<String> minutesArrayList = new ArrayList<String>();
		for (int i = 0; i < 60; i++)
			minutesArrayList.add(i + "");
		minutePicker.setData(minutesArrayList);
		minutePicker.setSelected(minute);
		minutePicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				minute = Integer.parseInt(text);
			}
		});
		// The views and dialog are built again on each open, so the picker fields always point at
		// the latest dialog.
		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(v);
		dialog.show();
		saveTimeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// datePart is filled only once and only from the Calendar captured when this activity
				// was created. The dialog changes hour and minute only, so the submitted date is
				// always the creation day.
				if (datePart == null)
					datePart = year + "-" + month + "-" + day;
				// With hour 7 and minute 5 this gives "07时05分" and the time part "07:05".
				timeLabel = lessThanTen(hour) + "时" + lessThanTen(minute) + "分";
				dateTime = datePart + " " + lessThanTen(hour) + ":"
						+ lessThanTen(minute);
				bloodPressureTime.setText(timeLabel);
				timeTextView.setText("时间");
				// Submit needs both labels filled, so whichever dialog is saved second enables it.
				if (!bloodPressureTime.getText().toString().equals("")
						&& !bloodPressureGet.getText().toString().equals("")) {
					submit.setBackgroundResource(R.drawable.selector_button_click);
					submit.setEnabled(true);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 血压控件
	 */
	@SuppressLint("InflateParams")
	private void showBloodPressureDialog() {
		View v = getLayoutInflater().inflate(R.layout.dialog_bloodpressure_picker, null);
		npHigh = (CustomPickerView) v.findViewById(R.id.bloodpressure_high_np);
		npLow = (CustomPickerView) v.findViewById(R.id.bloodpressure_low_np);
		confirmBloodPressureButton = (Button) v
				.findViewById(R.id.save_bloodpressure_Button);
		ArrayList<String> highValues = new ArrayList<String>();
		// High values run 0 to 200 inclusive, 201 entries, and low values 0 to 150; as with the
		// hours, position equals value.
		for (int i = 0; i <= 200; i++)
			highValues.add(i + "");
		npHigh.setData(highValues);
		npHigh.setSelected(high);
		npHigh.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				high = Integer.parseInt(text);
			}
		});
		ArrayList<String> lowValues = new ArrayList<String>();
		for (int i = 0; i <= 150; i++)
			lowValues.add(i + "");
		npLow.setData(lowValues);
		npLow.setSelected(low);
		npLow.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				low = Integer.parseInt(text);
			}
		});

		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(v);
		dialog.show();
		confirmBloodPressureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Equal values pass. On rejection the dialog closes with a toast and the label
				// stays unchanged, but high and low keep the picked values and preselect them next
				// time.
				if (low > high) {
					Toast.makeText(context, "血压(高)不能低于血压(低)", Toast.LENGTH_SHORT)
							.show();
					dialog.dismiss();
				} else {
					String highText = lessThanTen(high);
					String lowText = lessThanTen(low);
					// High 120 and low 80 give "120mmHg-80mmHg"; low 8 would give "08mmHg".
					String bloodPressure = highText + "mmHg" + "-" + lowText + "mmHg";
					bloodPressureGet.setText(bloodPressure);
					bloodPressureTextView.setText("血压");
					if (!bloodPressureTime.getText().toString().equals("")
							&& !bloodPressureGet.getText().toString().equals("")) {
						submit.setBackgroundResource(R.drawable.selector_button_click);
						submit.setEnabled(true);
					}
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Prefixes a zero to values below 10, so 5 becomes "05" and 12 stays "12"; callers here pass
	 * only values from 0 to 200.
	 */
	public String lessThanTen(int num) {
		String sumText = String.valueOf(num);
		if (num < 10) {
			sumText = "0" + num;
		}
		return sumText;
	}

	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper.
	 * Each reply's what is the code given to HttpUtils, and the parsed bean sits in the bundle
	 * under the key given as the last argument.
	 */
	public Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case BOND_BLOOD_PRESSURE_METER_SUCCESS:
				ToastUtils.showShort(AddBloodPressureDataActivity.this, "绑定血压计成功");
				// Bind success switches the panel to its unbind look and shows the scanned
				// deviceNum.
				isConnectBloodPressureMeter = true;
				scanRelativeLayout.setBackground(getResources().getDrawable(
						R.drawable.background_unbind_blood_pressure_meter));
				scanImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.unbind_blood_pressure_meter));
				snCodeTextView.setText(deviceNum);
				scanAddTextView.setText("点击解绑血压计");
				scanAddTextView.setTextColor(Color.parseColor("#afafaf"));
				break;
			case UNBOND_BLOOD_PRESSURE_METER_SUCCESS:
				ToastUtils.showShort(AddBloodPressureDataActivity.this, "血压计解除绑定成功");
				// Unbind success returns the panel to the scan-to-add look and clears the serial
				// text.
				isConnectBloodPressureMeter = false;
				scanRelativeLayout.setBackground(getResources().getDrawable(
						R.drawable.background_add_blood_pressure_meter));
				scanImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.scan_add_blood_pressure_meter));
				snCodeTextView.setText("");
				scanAddTextView.setText("扫码添加血压计");
				scanAddTextView.setTextColor(Color.parseColor("#ffffff"));
				break;
			case GET_PRESSURE_METER_STATUS_SUCCESS:
				// Read under the same key that getBloodPressureMeterStatus passed to httpGet.
				BloodPressureMeterStatusParseBean bloodPressureMeterStatusParseBean = (BloodPressureMeterStatusParseBean) bundle
						.get("get_meter_status");
				boolean status = bloodPressureMeterStatusParseBean.getBusinessData()
						.getDeviceInfo().getStatus();
				// Stored so that a later tap on the panel can unbind this device without scanning.
				deviceNum = bloodPressureMeterStatusParseBean.getBusinessData()
						.getDeviceInfo().getDeviceNum();
				if (status) {
					isConnectBloodPressureMeter = true;
					scanRelativeLayout.setBackground(getResources().getDrawable(
							R.drawable.background_unbind_blood_pressure_meter));
					scanImageView.setImageDrawable(getResources().getDrawable(
							R.drawable.unbind_blood_pressure_meter));
					snCodeTextView.setText(deviceNum);
					scanAddTextView.setText("点击解绑血压计");
					scanAddTextView.setTextColor(Color.parseColor("#afafaf"));
				} else {
					isConnectBloodPressureMeter = false;
					scanRelativeLayout.setBackground(getResources().getDrawable(
							R.drawable.background_add_blood_pressure_meter));
					scanImageView.setImageDrawable(getResources().getDrawable(
							R.drawable.scan_add_blood_pressure_meter));
					snCodeTextView.setText("");
					scanAddTextView.setText("扫码添加血压计");
					scanAddTextView.setTextColor(Color.parseColor("#ffffff"));
				}
				break;
			// Reply to the submit request. The success screen gets type 2, the time label, and a
			// pressure string built from the fields with a double dash and no padding, for example
			// "120mmHg--80mmHg".
			case 1:
				Intent intent = new Intent(AddBloodPressureDataActivity.this,
						AddDataSuccessActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("time", timeLabel);
				intent.putExtra("bloodPressure", high + "mmHg--" + low + "mmHg");
				startActivity(intent);
				AddBloodPressureDataActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
}
