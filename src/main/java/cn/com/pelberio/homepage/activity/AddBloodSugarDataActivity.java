/*
 * Records one manually entered blood-sugar reading. The user picks the integer and one-decimal
 * parts of the value and a measuring state, while a clock label refreshes every second. On save, a
 * stored flag first decides whether an api/AddPlan request must run; its reply continues the same
 * save steps. The save steps use the bound BluetoothLeService to compute a KInfo from the value
 * and minute-precise time, store it, then send api/AddBloodSugarInfo. That reply broadcasts the
 * change and opens the success page. The steps share state through the fields glucose, dateTime,
 * timeLabel and mode.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.foundation.base.KInfo;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.customview.CustomPickerView;
import cn.com.pelberio.homepage.utils.BluetoothLeService;
import cn.com.pelberio.main.fragment.HomePageFragment;

import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the click listener for the two picker rows and the save button, and handles
 * all three in one switch.
 */
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class AddBloodSugarDataActivity extends BaseActivity implements View.OnClickListener {
	/** 激活码输入后返回标志信息 */
	public static final int TYPING_ACTIVATION_CODE_SUCCESS = 111;
	/** 更新当前时间标志信息 */
	public static final int MSG_UPDATE_TIME = 222;

	/** 添加测试时间TextView */
	private TextView addTestTimeTextView;
	/** 添加血糖数据TextView */
	private TextView bloodSugarDataTextView;
	/** 血糖数据的标签栏TextView */
	private TextView bloodSugarLabelTextView;
	/** 血糖测试状态的标签栏TextView */
	private TextView statusLabelTextView;
	/** 时间的标签栏TextView */
	private TextView timeLabelTextView;
	/** 血糖测试状态TextView */
	private TextView bloodSugarStatusTextView;
	/** 血糖值选择按钮 */
	private Button chooseBloodSugarButton;

	/** 保存血糖信息Button */
	private Button saveBloodSugarButton;
	/** 血糖值LinearLayout */
	private LinearLayout chooseSugarLinearLayout;
	/** 血糖测试状态LinearLayout */
	private LinearLayout chooseSugarTestStatusLinearLayout;

	/** 血糖值整数部分初始值 */
	private int bloodSugarInteger = 5;
	/** 血糖值小数部分初始值 */
	private int bloodSugarDecimal = 5;
	/** 初始化选中的血糖测试状态 */
	private String selectedStatus = "空腹";

	// The upload fields below are filled only at save time, from preferences, dateTime and the
	// shown state text, and are then sent as query parameters.
	private String userId;
	private String needleSN;
	private String time;
	private String mode;
	// Holds the value as "integer.decimal" text, e.g. picks 5 and 5 give "5.5". It is parsed to a
	// double for the calculation and sent unchanged in the upload.
	private String glucose;

	// Holds the date as "yyyy-MM-dd" with zero-padded month and day.
	private String dateText;
	// Holds the display time, e.g. hour 9 and minute 5 give "09时05分". It is shown on screen and
	// passed to the success page.
	private String timeLabel;

	private String dateTime;

	// When false, a save goes through api/AddPlan first. It becomes true, and is stored, once that
	// request succeeds.
	private boolean packageIsCreated = false;

	// Cancelled and set to null in onDestroy.
	private Timer timer = new Timer();

	private double bloodSugarValue;

	// Stays null until onServiceConnected runs, and is null again after a disconnect or onDestroy.
	// While it is null the save steps skip the calculation, so no upload happens.
	private BluetoothLeService service;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AddBloodSugarDataActivity.class.getSimpleName(), "打开添加血糖数据页面");
		setContentView(R.layout.activity_add_blood_sugar_data);
		setTitle("添加血糖数据");
		// Falls back to false when the preference has never been written.
		packageIsCreated = (Boolean) SharedPreferencesUtils.get(AddBloodSugarDataActivity.this, "packageIsCreated",
				false);
	}

	@Override
	public void initView() {
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// Binding is asynchronous, so service stays null until the connection callback fires.
		bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		timeLabelTextView = (TextView) findViewById(R.id.bloodsugar_time);
		bloodSugarLabelTextView = (TextView) findViewById(R.id.bloodsugar_data_TextView);
		statusLabelTextView = (TextView) findViewById(R.id.bloodsugar_status_TextView);

		addTestTimeTextView = (TextView) findViewById(R.id.addTestTimeTextView);
		bloodSugarDataTextView = (TextView) findViewById(R.id.bloodSugarDataTextView);
		chooseSugarLinearLayout = (LinearLayout) findViewById(R.id.choose_bloodsugar_LinearLayout);
		chooseSugarLinearLayout.setOnClickListener(this);
		chooseSugarTestStatusLinearLayout = (LinearLayout) findViewById(R.id.choose_bloodsugar_status_LinearLayout);
		chooseSugarTestStatusLinearLayout.setOnClickListener(this);
		bloodSugarStatusTextView = (TextView) findViewById(R.id.bloodSugarStatusTextView);
		saveBloodSugarButton = (Button) findViewById(R.id.saveBloodSugarButton);
		saveBloodSugarButton.setOnClickListener(this);
		// The button stays disabled until both the time text and the value text are non-empty;
		// showDateAndTime and the value picker's confirm enable it.
		saveBloodSugarButton.setEnabled(false);

		// Fills the time labels at once, because the timer's first tick comes only after a second.
		showDateAndTime();
		// The timer runs on its own thread, so each tick posts MSG_UPDATE_TIME, and the views are updated
		// on the main thread. The first tick comes after 1000 ms, then one every 1000 ms.
		timer.schedule(task, 1000, 1000);
	}

	/** 激活码输入接口 */
	private void typingActivationCode() {
		// When offline, this only shows a dialog; nothing is sent and the flag stays false.
		if (NetUtils.isConnected(AddBloodSugarDataActivity.this)) {
			RequestParams requestParams = new RequestParams();
			// Falls back to -1 when no user id is stored; it is then sent as the text "-1".
			int userId = (Integer) SharedPreferencesUtils.get(AddBloodSugarDataActivity.this, "userId", -1);
			requestParams.addQueryStringParameter("userId", String.valueOf(userId));
			// Sends the request moment with seconds, not the minute-precise dateTime of the
			// reading.
			requestParams.addQueryStringParameter("time", getTime());
			// The handler's TYPING_ACTIVATION_CODE_SUCCESS case picks up from here and runs the
			// same save steps as the save button.
			new HttpUtils(AddBloodSugarDataActivity.this, handler).httpGet("api/AddPlan", requestParams,
					BaseParseBean.class, TYPING_ACTIVATION_CODE_SUCCESS, "typing_activation_code");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DisconnectDialogCustom);
			builder.setTitle("提示");
			builder.setMessage("当前网络连接异常！请在联网状态下输入参比血糖！");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog noticeDialog = builder.create();
			noticeDialog.show();
		}
	}

	/** 获得当前时间 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		// Builds a new formatter on each call and gives local time in the shape yyyy-MM-dd
		// HH:mm:ss.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);
		return time;
	}

	@Override
	public void onKeyBack() {
		// getInt gives 0 when the key is absent, so only callers that pass intentFlag 111 are sent
		// to MyDeviceActivity before this screen finishes.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getInt("intentFlag") == 111) {
				Intent intent = new Intent(AddBloodSugarDataActivity.this, MyDeviceActivity.class);
				startActivity(intent);
			}
		}
		finish();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_bloodsugar_LinearLayout:
			showBloodSugarDialog();
			break;
		case R.id.choose_bloodsugar_status_LinearLayout:
			showBloodSugarTestStatusDialig();
			break;
		case R.id.saveBloodSugarButton: // 输入血糖数据，并提交
			// The first save on a device without the stored flag goes through activation instead
			// of saving directly.
			if (!packageIsCreated) {
				typingActivationCode();
			} else {
				if (!NetUtils.isConnected(this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DisconnectDialogCustom);
					builder.setTitle("错误提示");
					builder.setMessage("当前网络连接异常！请在联网状态下输入参比血糖！");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				} else {
					// The id is stored as an int, so it is turned into text here, with -1 when it
					// is missing.
					userId = String.valueOf(SharedPreferencesUtils.get(this, "userId", -1));
					needleSN = "111111";
					// time takes dateTime as it was at the last clock tick, at minute precision.
					time = dateTime;
					// mode is the confirmed state as shown, not selectedStatus, which can change
					// without being confirmed.
					mode = bloodSugarStatusTextView.getText().toString();
					
					KInfo info = null;
					if (service != null) {
						// This pattern matches the way showDateAndTime builds dateTime, so the
						// parse succeeds for values it produced.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						Date date = null;
						try {
							date = sdf.parse(time);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// For example, a glucose of "5.5" becomes 5.5.
						bloodSugarValue = Double.parseDouble(glucose);
						// A null result means no usable current reading was found; the toast tells
						// the user to enter the value after polarization is complete.
						info = service.getManager().calculateKInfo(bloodSugarValue, date);
						if (info != null) {
							// The configuration and the KInfo list are saved only when a KInfo was
							// produced.
							service.saveBloodSugarConfiguration();
							service.saveKInfoes();
						} else {
							ToastUtils.showLong(AddBloodSugarDataActivity.this, "没有有效的电流值，请在极化完成后输入血糖值");
						}
					}
					
					// The upload runs only after a local calculation succeeds. Connectivity is
					// checked again just before sending.
					if (info != null) {
						if (NetUtils.isConnected(this)) {
							RequestParams rparams = new RequestParams();
							rparams.addQueryStringParameter("userId", userId);
							rparams.addQueryStringParameter("needleSN", needleSN);
							rparams.addQueryStringParameter("time", time);
							rparams.addQueryStringParameter("mode", mode);
							rparams.addQueryStringParameter("glucose", glucose);
							rparams.addQueryStringParameter("type", "1");
							// The reply comes back as message code 1, which the handler turns into
							// the broadcast and the success page.
							new HttpUtils(this, handler).httpGet("api/AddBloodSugarInfo", rparams, BaseParseBean.class,
									1, "SuccessInfo");
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * 显示当前测试时间
	 */
	@SuppressLint("InflateParams")
	private void showDateAndTime() {
		// Reads the current local time once, so every part below comes from the same moment.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); // 获取当前年份
		int month = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// dateText is rebuilt on every call, so the date part follows the current day together with
		// the hour and minute.
		dateText = new StringBuilder().append(year).append("-").append(lessThanTen(month)).append("-")
				.append(lessThanTen(day)).toString();
		// For example, 14:07 gives timeLabel "14时07分" and dateTime "<date> 14:07".
		timeLabel = new StringBuilder().append(lessThanTen(hour)).append("时").append(lessThanTen(minute)).append("分")
				.toString();

		// dateTime is dateText plus the time as "HH:mm". It must keep the "yyyy-MM-dd HH:mm" shape,
		// because the save steps parse it with that exact pattern.
		dateTime = new StringBuilder().append(dateText).append(" ").append(lessThanTen(hour)).append(":")
				.append(lessThanTen(minute)).toString();
		addTestTimeTextView.setText(timeLabel);

		timeLabelTextView.setText("时间");
		// Once the time text is filled, this enables saving as soon as a value has also been
		// chosen.
		if (!addTestTimeTextView.getText().toString().equals("") && !bloodSugarDataTextView.getText().toString().equals("")) {
			saveBloodSugarButton.setBackgroundResource(R.drawable.selector_button_click);
			saveBloodSugarButton.setEnabled(true);
		}
	}

	/**
	 * 血糖值对话框
	 */
	private void showBloodSugarDialog() {
		// Builds a fresh picker dialog on each open and preselects the last confirmed or scrolled
		// digits.
		View pickerView = View.inflate(this, R.layout.dialog_bloodsugar_picker, null);
		CustomPickerView highBloodSugarPicker = (CustomPickerView) pickerView.findViewById(R.id.blood_sugar_high_np);
		CustomPickerView lowBloodSugarPicker = (CustomPickerView) pickerView.findViewById(R.id.bloodsugar_low_np);
		chooseBloodSugarButton = (Button) pickerView.findViewById(R.id.save_sugar_value_Button);

		List<String> highBgList = new ArrayList<String>();
		// The list runs from 0 to 50 inclusive, and each index equals its value. That is why
		// setSelected(bloodSugarInteger) reselects the last chosen number.
		for (int i = 0; i <= 50; i++) {
			highBgList.add(i + "");
		}
		highBloodSugarPicker.setData(highBgList);
		// The defaults of 5 and 5 open the dialog at 5.5.
		highBloodSugarPicker.setSelected(bloodSugarInteger);
		highBloodSugarPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				bloodSugarInteger = Integer.parseInt(text);
			}
		});

		List<String> lowBgList = new ArrayList<String>();
		// Offers one decimal digit from 0 to 9, so values have a single decimal place.
		for (int i = 0; i < 10; i++) {
			lowBgList.add(i + "");
		}
		lowBloodSugarPicker.setData(lowBgList);
		lowBloodSugarPicker.setSelected(bloodSugarDecimal);
		lowBloodSugarPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				bloodSugarDecimal = Integer.parseInt(text);
			}
		});

		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(pickerView);
		dialog.show();

		chooseBloodSugarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, picks of 12 and 3 show "12.3mmol/L" and set glucose to "12.3".
				String bloodSugarValue = new StringBuilder().append(bloodSugarInteger).append(".").append(bloodSugarDecimal)
						.append("mmol/L").toString();
				glucose = new StringBuilder().append(bloodSugarInteger).append(".").append(bloodSugarDecimal).toString();
				bloodSugarDataTextView.setText(bloodSugarValue);
				bloodSugarLabelTextView.setText("血糖值");
				if (!addTestTimeTextView.getText().toString().equals("") && !bloodSugarDataTextView.getText().toString().equals("")) {
					saveBloodSugarButton.setBackgroundResource(R.drawable.selector_button_click);
					saveBloodSugarButton.setEnabled(true);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 血糖测试状态
	 */
	private void showBloodSugarTestStatusDialig() {
		// Reuses a generic picker layout: it hides the unit label and sets its own title.
		View layout = View.inflate(this, R.layout.dialog_personal_info_picker, null);
		TextView customTitleTextView = (TextView) layout.findViewById(R.id.customTitleTextView);
		CustomPickerView picker = (CustomPickerView) layout.findViewById(R.id.picker);
		TextView unitTextView = (TextView) layout.findViewById(R.id.unitTextView);
		unitTextView.setVisibility(View.GONE);
		Button confirmButton = (Button) layout.findViewById(R.id.confirmButton);
		customTitleTextView.setText("请选择测量状态");

		List<String> statusTypeList = new ArrayList<String>();
		statusTypeList.add("空腹");
		statusTypeList.add("餐前");
		statusTypeList.add("餐后");
		statusTypeList.add("睡前");
		statusTypeList.add("随机");
		picker.setData(statusTypeList);
		// indexOf finds the current state's position; the initial "空腹" is at index 0.
		picker.setSelected(statusTypeList.indexOf(selectedStatus));
		picker.setOnSelectListener(new CustomPickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// The selection changes on scroll, but the label changes only on confirm. Closing
				// without confirming keeps the scrolled choice for the next open.
				selectedStatus = text;
			}
		});
		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(layout);
		dialog.show();
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusLabelTextView.setText("测量状态");
				bloodSugarStatusTextView.setText(selectedStatus);
				dialog.dismiss();
			}
		});
	}

	// Created during activity construction, so its messages run on the main thread. It receives
	// the HTTP reply codes and the timer's ticks.
	public Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPING_ACTIVATION_CODE_SUCCESS:
				packageIsCreated = true;
				try {
					SharedPreferencesUtils.remove(AddBloodSugarDataActivity.this, "packageIsCreated");
					// If storing the flag throws, break skips the save steps; the in-memory flag
					// is already true, so the next save goes straight to saving.
					SharedPreferencesUtils.put(AddBloodSugarDataActivity.this, "packageIsCreated", packageIsCreated);
				} catch (Exception e) {
					Log4jUtils.error(HomePageFragment.class.getSimpleName(), "错误详情：" + e.getMessage());
					break;
				}
				
				// Repeats the save-button branch step by step, so any change to one copy must be
				// made to the other.
				userId = String.valueOf(SharedPreferencesUtils.get(AddBloodSugarDataActivity.this, "userId", -1));
				needleSN = "111111";
				time = dateTime;
				mode = bloodSugarStatusTextView.getText().toString();
				
				KInfo info = null;
				if (service != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date date = null;
					try {
						date = sdf.parse(time);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					bloodSugarValue = Double.parseDouble(glucose);
					info = service.getManager().calculateKInfo(bloodSugarValue, date);
					if (info != null) {
						service.saveBloodSugarConfiguration();
						service.saveKInfoes();
					} else {
						ToastUtils.showLong(AddBloodSugarDataActivity.this, "没有有效的电流值，请在极化完成后输入血糖值");
					}
				}
				
				if (info != null) {
					if (NetUtils.isConnected(AddBloodSugarDataActivity.this)) {
						RequestParams rparams = new RequestParams();
						rparams.addQueryStringParameter("userId", userId);
						rparams.addQueryStringParameter("needleSN", needleSN);
						rparams.addQueryStringParameter("time", time);
						rparams.addQueryStringParameter("mode", mode);
						rparams.addQueryStringParameter("glucose", glucose);
						rparams.addQueryStringParameter("type", "1");
						new HttpUtils(AddBloodSugarDataActivity.this, handler).httpGet("api/AddBloodSugarInfo", rparams,
								BaseParseBean.class, 1, "SuccessInfo");
					}
				}
				
				break;
			// Reply to api/AddBloodSugarInfo. The broadcast lets other screens react to the new
			// value. The success page gets timeLabel, the display form of the time, not dateTime.
			case 1:
				Intent broIntent = new Intent("cn.com.pelberio.main.activity.ACTION_BLOODSUGAR_INPUTTED");
				sendBroadcast(broIntent);
				
				Intent intent = new Intent(AddBloodSugarDataActivity.this, AddDataSuccessActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("time", timeLabel);
				intent.putExtra("bloodSugar", new StringBuilder(String.valueOf(glucose)).append("mmol/L").toString());
				intent.putExtra("mode", mode);
				startActivity(intent);
				finish();
				break;
			case MSG_UPDATE_TIME:
				// Rebuilds all the time strings; saving always uses the dateTime from the latest
				// tick.
				showDateAndTime();
				break;
			}
		}
	};

	TimerTask task = new TimerTask() {
		public void run() {
			// Runs on the timer thread, so it only posts a message and never touches the views.
			Message message = new Message();
			message.what = MSG_UPDATE_TIME;
			handler.sendMessage(message);
		}
	};

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			// The cast works because the service hands out its LocalBinder to clients in the same
			// process.
			BluetoothLeService.LocalBinder localBinder = (BluetoothLeService.LocalBinder) binder;
			service = localBinder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// After this, save attempts skip the calculation until the service connects again.
			Log.e(getClass().getSimpleName(), "====================》》与设备断开连接" + service.getClass());
			service = null;
		}
	};
	
	// Pads to two digits for the date and time strings, e.g. 7 gives "07" and 12 stays "12".
	public String lessThanTen(int num) {
		String str = String.valueOf(num);
		if (num < 10) {
			str = "0" + num;
		}
		return str;
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops new MSG_UPDATE_TIME ticks from being posted once the activity is going
		// away.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
		
		// Unbinds the service connected in initView and drops the reference so it is not used
		// after destroy.
		unbindService(serviceConnection);
		service = null;
	}
}
