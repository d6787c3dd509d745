/*
 * Lets the user view and change the low and high blood glucose reminder values. On setup it
 * requests the current pair from api/criticalValue, and the handler fills the two labels and the
 * string fields from the reply. Tapping a label opens a picker dialog that builds a value from a
 * whole part (0 to 20) and a tenths digit (0 to 9). Confirm checks that low is below high, sends
 * both to api/UpdateCriticalValue, and the handler's message 1 then opens the success page and
 * closes this one.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.customview.CustomPickerView;
import cn.com.pelberio.mine.entity.WarningValue;
import cn.com.pelberio.mine.entity.WarningValuearseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

/**
 * 高低血糖提醒设置页面
 * 
 */
public class WarningActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from shared preferences in baseOnCreate, with -1 when nothing is stored, and sent as
	 * the userId query parameter with both requests.
	 */
	private int userId;

	// 高血糖提醒
	private TextView warningHighTextView;
	private Button chooseWarningHighButton;
	/**
	 * Whole part and tenths digit of the high value last picked; they also set the pickers'
	 * starting positions, so the first dialog shows 11.1.
	 */
	private int highWholePart = 11;
	private int highTenths = 1;

	// 低血糖提醒
	private TextView warningLowTextView;
	private Button chooseWarningLowButton;
	/**
	 * Same pair for the low value, so its dialog first shows 3.9.
	 */
	private int lowWholePart = 3;
	private int lowTenths = 9;
	/**
	 * Plain decimal strings that the confirm step compares and sends; a dialog's save button or
	 * the handler's loaded reply fills them.
	 */
	private String warningLowGlucose;
	private String warningHighGlucose;
	

	private Button confirmChangeButton;

	/**
	 * Each flag records that its value has been set, by its dialog or by a loaded reply; the
	 * dialogs enable confirm only when both are true.
	 */
	private boolean isHigh = false;
	private boolean isLow = false;

	/**
	 * Message id the handler matches for the reply of the load request; the update request uses 1
	 * instead.
	 */
	public static final int GET_WARNING_VALUE_SUCCESS = 11;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(WarningActivity.class.getSimpleName(), "打开高低血糖提醒设置页面");
		setContentView(R.layout.activity_warning);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setTitle("高低血糖提醒设置");
		userId = (Integer) SharedPreferencesUtils.get(this, "userId", -1);
	}

	@Override
	public void initView() {
		warningHighTextView = (TextView) findViewById(R.id.warningHighTextView);
		warningHighTextView.setOnClickListener(this);

		warningLowTextView = (TextView) findViewById(R.id.warningLowTextView);
		warningLowTextView.setOnClickListener(this);

		confirmChangeButton = (Button) findViewById(R.id.confirmChangeButton);
		// Starts disabled; only the two dialogs' save buttons enable it.
		confirmChangeButton.setEnabled(false);
		confirmChangeButton.setOnClickListener(this);
		
		// Runs after the text views are found, because the handler writes the loaded values into
		// them.
		getCurrentWarningData();
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	public void getCurrentWarningData() {
		// Without a connection no request is sent and the labels keep their layout text.
		if (NetUtils.isConnected(this)) {
			RequestParams httpParams = new RequestParams();
			httpParams.addQueryStringParameter("userId", userId + "");
			// The handler expects this reply under what GET_WARNING_VALUE_SUCCESS, with the parsed
			// bean in the message data under the key get_warning_value.
			new HttpUtils(this, handler).httpGet("api/criticalValue",
					httpParams, WarningValuearseBean.class,
					GET_WARNING_VALUE_SUCCESS, "get_warning_value");
		}
	}

	/**
	 * 选择高血糖值Dialog
	 */
	private void showWarningHighDialog() {
		View dialogView = View.inflate(this,
				R.layout.dialog_bloodsugar_warning_high_picker, null);

		final CustomPickerView wholePartPicker = (CustomPickerView) dialogView
				.findViewById(R.id.warningHighBloodSugar_high_np);
		final CustomPickerView tenthsPicker = (CustomPickerView) dialogView
				.findViewById(R.id.warningHighBloodSugar_low_np);
		chooseWarningHighButton = (Button) dialogView
				.findViewById(R.id.warningHighSaveSugarButton);

		ArrayList<String> wholeParts = new ArrayList<String>();
		// List index equals the value here, so setSelected(highWholePart) with 11 selects the
		// entry "11".
		for (int i = 0; i <= 20; i++) {
			wholeParts.add(i + "");
		}
		wholePartPicker.setData(wholeParts);
		wholePartPicker.setSelected(highWholePart);
		wholePartPicker
				.setOnSelectListener(new CustomPickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						// Only the field changes while scrolling; the label and the string value
						// change when the save button is pressed.
						highWholePart = Integer.parseInt(text);
					}
				});

		ArrayList<String> tenths = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			tenths.add(i + "");
		}
		tenthsPicker.setData(tenths);
		tenthsPicker.setSelected(highTenths);
		tenthsPicker
				.setOnSelectListener(new CustomPickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						highTenths = Integer.parseInt(text);
					}
				});

		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(dialogView);
		dialog.show();

		chooseWarningHighButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isHigh = true;
				// Built from the two fields, so 11 and 1 give 11.1; the label carries text and
				// unit, while warningHighGlucose keeps only the number.
				String bloodSugarValue = "高血糖提醒值-" + highWholePart
						+ "." + highTenths + "mmol/L";
				
				warningHighGlucose = highWholePart + "." + highTenths + "";
				warningHighTextView.setText(bloodSugarValue);
				
				// Confirm turns on only once the low value has also been set, in its dialog or
				// from the loaded reply.
				if (isHigh && isLow) {
					confirmChangeButton
							.setBackgroundResource(R.drawable.selector_button_click);
					confirmChangeButton.setEnabled(true);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 选择低血糖值Dialog
	 */
	private void showWarningLowDialog() {
		View dialogView = View.inflate(this,
				R.layout.dialog_bloodsugar_warning_low_picker, null);

		final CustomPickerView wholePartPicker = (CustomPickerView) dialogView
				.findViewById(R.id.sarningLowBloodSugar_high_np);
		final CustomPickerView tenthsPicker = (CustomPickerView) dialogView
				.findViewById(R.id.warningLowBloodsugar_low_np);
		chooseWarningLowButton = (Button) dialogView
				.findViewById(R.id.warningLowSaveSugarButton);

		// 整数部分
		ArrayList<String> wholeParts = new ArrayList<String>();
		// Same 0 to 20 range as the high picker, so both values come from the same choices.
		for (int i = 0; i <= 20; i++) {
			wholeParts.add(i + "");
		}
		wholePartPicker.setData(wholeParts);
		wholePartPicker.setSelected(lowWholePart);
		wholePartPicker
				.setOnSelectListener(new CustomPickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						lowWholePart = Integer.parseInt(text);
					}
				});

		// 小数部分
		ArrayList<String> tenths = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			tenths.add(i + "");
		}
		tenthsPicker.setData(tenths);
		tenthsPicker.setSelected(lowTenths);
		tenthsPicker
				.setOnSelectListener(new CustomPickerView.onSelectListener() {

					@Override
					public void onSelect(String text) {
						lowTenths = Integer.parseInt(text);
					}
				});

		final Dialog dialog = new Dialog(this, R.style.DialogCustom);
		dialog.setContentView(dialogView);
		dialog.show();

		chooseWarningLowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isLow = true;
				String bloodSugarValue = "低血糖提醒值-" + lowWholePart
						+ "." + lowTenths + "mmol/L";
				
				// Kept as plain numbers, like "3.9", so the confirm step can parse it.
				warningLowGlucose = lowWholePart + "." + lowTenths + "";
				warningLowTextView.setText(bloodSugarValue);

				if (isHigh && isLow) {
					confirmChangeButton
							.setBackgroundResource(R.drawable.selector_button_click);
					confirmChangeButton.setEnabled(true);
				}
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.warningHighTextView:
			showWarningHighDialog();
			break;
		case R.id.warningLowTextView:
			showWarningLowDialog();
			break;
		case R.id.confirmChangeButton:
			
			// Compares the numbers, not the strings, so "3.9" against "11.1" passes, while equal
			// values such as 5.0 and 5.0 are refused with a toast and nothing is sent.
			if (Double.parseDouble(warningLowGlucose) >= Double.parseDouble(warningHighGlucose)) {
				Toast.makeText(context, "低血糖提醒值不能高于或等于高血糖提醒值...", Toast.LENGTH_SHORT).show();
				return ;
			}
			
			// Without a connection the click does nothing and the page stays open.
			if (NetUtils.isConnected(this)) {
				RequestParams httpParams = new RequestParams();
				httpParams.addQueryStringParameter("userId", userId + "");
				httpParams.addQueryStringParameter("minValue", warningLowGlucose + "");
				httpParams.addQueryStringParameter("maxValue", warningHighGlucose + "");
				
				// Uses what 1, so the handler's case 1 runs when this reply arrives.
				new HttpUtils(this, handler).httpGet("api/UpdateCriticalValue",
						httpParams, BaseParseBean.class, 1, "SuccessInfo");
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			switch (msg.what) {
			case GET_WARNING_VALUE_SUCCESS:
				// 提醒值获取成功
				WarningValuearseBean warningValuearseBean = (WarningValuearseBean) data.get("get_warning_value");
				// The critical value may be null; then the labels, strings and flags keep their
				// current state.
				WarningValue warningValue = warningValuearseBean.getBusinessData().getCriticalValue();
				
				if (warningValue != null) {
					
					float minValue = warningValue.getMinValue();
					float maxValue = warningValue.getMaxValue();
					
					// Converting a float to a string gives forms such as 4.0, which parseDouble
					// later reads back in the confirm check.
					warningLowGlucose = minValue + "";
					warningHighGlucose = maxValue + "";
					
					String bloodSugarMinValue = "低血糖提醒值-" + minValue + "mmol/L";
					warningLowTextView.setText(bloodSugarMinValue);
					String bloodSugarMaxValue = "高血糖提醒值-" + maxValue + "mmol/L";
					warningHighTextView.setText(bloodSugarMaxValue);
					
					// Both values now count as set, so saving either dialog afterwards enables
					// confirm.
					isHigh = true;
					isLow = true;
				}
				
				break;
			case 1:
				Intent intent = new Intent(WarningActivity.this,
						SettingSuccessActivity.class);
				// Passes successType 2 to the success page, then finishes so that Back does not
				// return to this page.
				intent.putExtra("successType", 2);
				WarningActivity.this.startActivity(intent);
				WarningActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

}
