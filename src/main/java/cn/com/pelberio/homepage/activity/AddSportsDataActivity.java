/*
 * Collects one exercise record through three pickers and uploads it. The start time comes from an
 * hour/minute dialog joined to the date read when the screen opens. The sport type and its energy
 * rate come back from ChooseSportsTypeActivity, and the duration dialog turns that rate into a
 * calorie figure. The submit button stays disabled until all three text views hold text, and
 * choosing a new sport clears the duration and energy so they must be recomputed with the new
 * rate. Submitting sends the displayed values as a GET request, and the handler opens
 * AddDataSuccessActivity on message 1 and closes this screen.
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
import android.widget.Toast;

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
 * Picker values live in fields, so each dialog reopens at the last value scrolled to, even when
 * that dialog was dismissed without confirming.
 */
@SuppressLint("HandlerLeak")
public class AddSportsDataActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout sportsTimeLinearLayout;
    private LinearLayout sportsTypeLinearLayout;
    private LinearLayout doSportsTimeLinearLayout;
    private TextView sportsTimeTextView;
    private TextView sportsTypeTextView;
    private TextView doSportsTimeTextView;
    private Button confirmSportsTime;

    private TextView energyConsumeTextView;
    private Button submit;
    // 取系统当前时间
    private Calendar c = Calendar.getInstance();
    /**
     * Date parts are read from c once in initView, with the month stored 1-based; hour and minute
     * then follow the start-time picker as it scrolls.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Built from year, month and day on the first start-time confirm and reused afterwards, so
     * later confirms change only the time part.
     */
    private String datePart;
    private String timeText;
    private CustomPickerView hourPicker;
    private CustomPickerView minutePicker;
    /**
     * Full start timestamp in the form "yyyy-MM-dd HH:mm", sent as startTime; it stays null until
     * the start-time dialog is confirmed.
     */
    private String dateTime;
    /**
     * Duration picker state, defaulting to 0 h 30 min and kept across openings of the duration
     * dialog.
     */
    private int doSportsHour = 0;
    private int doSportsMinute = 30;
    private Button confirmDoSportsTimeButton;
    /**
     * The request values below are filled at submit time and read again by the handler to build
     * the success screen's extras.
     */
    private String userId;
    private String sportName;
    private String duration;
    private String startTime;
    private String burnCalo;
    /**
     * Both are set only by onActivityResult from the sport chooser; energyValue is a decimal
     * string that gets multiplied by the duration in hours.
     */
    private String sportsId;
    private String energyValue;

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(AddSportsDataActivity.class.getSimpleName(), "打开添加运动数据页面");
        setTitle("添加运动数据");
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.activity_add_sports_data);
    }

    @Override
    public void initView() {
        sportsTimeLinearLayout = (LinearLayout) findViewById(R.id.sports_time_LinearLayout);
        sportsTimeLinearLayout.setOnClickListener(this);
        sportsTypeLinearLayout = (LinearLayout) findViewById(R.id.sports_type_LinearLayout);
        sportsTypeLinearLayout.setOnClickListener(this);
        doSportsTimeLinearLayout = (LinearLayout) findViewById(R.id.sports_do_time_LinearLayout);
        doSportsTimeLinearLayout.setOnClickListener(this);
        submit = (Button)findViewById(R.id.sports_data_submit_Button);
        submit.setOnClickListener(this);
        submit.setEnabled(false);

        sportsTimeTextView = (TextView)findViewById(R.id.sports_time_TextView);
        sportsTypeTextView = (TextView)findViewById(R.id.sports_type_TextView);
        doSportsTimeTextView = (TextView) findViewById(R.id.do_sports_time_TextView);
        energyConsumeTextView = (TextView)findViewById(R.id.energy_consume_calculate_TextView);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to hold months as 1 to 12.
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
            case R.id.sports_time_LinearLayout:
                showDateAndTimePicker();
                break;
            case R.id.sports_type_LinearLayout:
                Intent intent = new Intent(this, ChooseSportsTypeActivity.class);
                // Request code 2 is what onActivityResult checks for. Duration and energy are
                // cleared straight away because they were computed from the previous sport's
                // energyValue; with duration empty, updateSubmitEnabled leaves the button
                // disabled.
                startActivityForResult(intent, 2);
                doSportsTimeTextView.setText("");
                energyConsumeTextView.setText("");
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.corners_bloodpressure_submit);
                updateSubmitEnabled();
                break;
            case R.id.sports_data_submit_Button:
                // Offline, the click does nothing. duration and burnCalo are sent exactly as shown
                // on screen, e.g. "1时30分钟" and "450.00卡", and userId becomes "-1" when none is
                // stored.
                if(NetUtils.isConnected(this)) {
                    RequestParams rparams = new RequestParams();
                    userId = String.valueOf(SharedPreferencesUtils.get(this, "userId", -1));
                    sportName = sportsTypeTextView.getText().toString();
                    duration = doSportsTimeTextView.getText().toString();
                    startTime = dateTime;
                    burnCalo = energyConsumeTextView.getText().toString();
                    rparams.addQueryStringParameter("userId", userId);
                    rparams.addQueryStringParameter("sportName", sportName);
                    rparams.addQueryStringParameter("sportId", sportsId);
                    rparams.addQueryStringParameter("duration", duration);
                    rparams.addQueryStringParameter("startTime", startTime);
                    rparams.addQueryStringParameter("burnCalo", burnCalo);
                    new HttpUtils(this, handler).httpGet("api/AddUserSportInfo", rparams, BaseParseBean.class, 1, "SuccessInfo");
                }
                break;
            case R.id.sports_do_time_LinearLayout:
                // The duration dialog needs energyValue, which only arrives together with a sport
                // type, so an empty type text blocks it with a toast.
                if (sportsTypeTextView.getText().toString().equals("")) {
                    Toast.makeText(this, "请先选择运动类型......", Toast.LENGTH_SHORT).show();
                } else {
                    showDoSportsDialog();
                }
                break;
        }
    }

    /**
     * 展示日期和时间选择器
     */
    @SuppressLint("InflateParams")
    private void showDateAndTimePicker(){
        //先把布局加载进来
        View layout = getLayoutInflater().inflate(R.layout.dialog_date_time_picker_sports, null);
        confirmSportsTime = (Button) layout.findViewById(R.id.save_sport_time_Button);
        // 小时选择器
        hourPicker = (CustomPickerView) layout.findViewById(R.id.sports_hour_NumberPicker);
        // 分钟选择器
        minutePicker = (CustomPickerView) layout.findViewById(R.id.sports_minute_NumberPicker);

        ArrayList<String> hoursArrayList = new ArrayList<String>();
        ArrayList<String> minutesArrayList = new ArrayList<String>();

        // Entry i holds the string of i, so setSelected(hour) can pass the hour itself as the
        // index; the same holds for minutes.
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
        confirmSportsTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Worked example: hour 7 and minute 5 give timeText "07:05" and dateTime datePart
                // + " 07:05"; only timeText is shown on screen.
                if (datePart == null) {
                    String monthText = lessThanTen(month);
                    String dayText = lessThanTen(day);
                    datePart = year + "-" + monthText + "-" + dayText;
                }
                String hourText = lessThanTen(hour);
                String minuteText = lessThanTen(minute);
                timeText = hourText + ":" + minuteText;
                dateTime = datePart + " " + timeText;
                sportsTimeTextView.setText(timeText);
                updateSubmitEnabled();
                dialog.dismiss();
            }
        });
    }

    /**
     * 小于10的数字前补0
     */
    public String lessThanTen(int data) {
        // For example 7 becomes "07" and 12 stays "12".
        String value = String.valueOf(data);
        if (data < 10) {
            value = "0" + data;
        }
        return value;
    }

    /**
     * Acts only on what value 1, the number passed to httpGet on submit: it forwards the submitted
     * values with type 5 to AddDataSuccessActivity and finishes this activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();

            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(AddSportsDataActivity.this, AddDataSuccessActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("sportsType", sportName);
                    intent.putExtra("sportsTime", timeText);
                    intent.putExtra("sportsDuration", duration);
                    intent.putExtra("sportsEnergy", burnCalo);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void updateSubmitEnabled() {
        // Enables and restyles submit only when start time, sport type and duration all show text;
        // it never disables, so any caller that clears a field disables the button itself.
        if (!sportsTimeTextView.getText().toString().equals("") && !sportsTypeTextView.getText().toString().equals("") && !doSportsTimeTextView.getText().toString().equals("")) {
            submit.setEnabled(true);
            submit.setBackgroundResource(R.drawable.selector_button_click);
        }
    }

    @SuppressLint("DefaultLocale")
	private void showDoSportsDialog() {
        View view = View.inflate(this, R.layout.dialog_dosports_time, null);
        // These locals shadow the fields of the same names and feed doSportsHour and
        // doSportsMinute instead of hour and minute.
        CustomPickerView hourPicker = (CustomPickerView) view.findViewById(R.id.dosports_hour_np);
        CustomPickerView minutePicker = (CustomPickerView) view.findViewById(R.id.dosports_minute_np);
        confirmDoSportsTimeButton = (Button) view.findViewById(R.id.save_do_sport_time_Button);

        ArrayList<String> doHoursArrayList = new ArrayList<String>();
        ArrayList<String> doMinutesArrayList = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            doHoursArrayList.add(i + "");
        }
        hourPicker.setData(doHoursArrayList);
        hourPicker.setSelected(doSportsHour);
        hourPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                doSportsHour = Integer.parseInt(text);
            }
        });

        for (int i = 0; i < 60; i++) {
            doMinutesArrayList.add(i + "");
        }
        minutePicker.setData(doMinutesArrayList);
        minutePicker.setSelected(doSportsMinute);
        minutePicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                doSportsMinute = Integer.parseInt(text);
            }
        });

        final Dialog dialog = new Dialog(this, R.style.DialogCustom);
        dialog.setContentView(view);
        dialog.show();
        confirmDoSportsTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Double dosportsHour = (double) doSportsHour;
                Double dosportsMinute = (double) doSportsMinute;
                String doSportsTime;
                String energyConsumeValue;
                // Energy is energyValue times the duration in hours. With energyValue "300", 1 h
                // 30 min gives 300 × 90 / 60 = "450.00" and the label "1时30分钟"; 0 h 20 min takes
                // the else branch, giving 300 × 20 / 60 = "100.00" and the unpadded label "20分钟".
                if (doSportsHour > 0) {
                    doSportsTime = doSportsHour + "时" + lessThanTen(doSportsMinute) + "分钟";
                    energyConsumeValue = String.format("%.2f", Double.parseDouble(energyValue) * ((dosportsHour * 60 + dosportsMinute) / 60));
                } else {
                    // 如果是0小时，则显示x分钟,例20分钟
                    doSportsTime = doSportsMinute + "分钟";
                    energyConsumeValue = String.format("%.2f", Double.parseDouble(energyValue) * (dosportsMinute/60));
                }
                doSportsTimeTextView.setText(doSportsTime);
                energyConsumeTextView.setText("" + energyConsumeValue + "卡");
                updateSubmitEnabled();
                dialog.dismiss();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 2: the request code from the sport-type click and the result code the
        // chooser sets. A cancelled chooser leaves the previous sport, rate and id in place,
        // although the duration was already cleared by the click.
        if (resultCode == 2 && requestCode == 2) {
            String sportsType = data.getStringExtra("sports_type");
            energyValue = data.getStringExtra("energyValue");
            sportsId = data.getStringExtra("sports_id");

            sportsTypeTextView.setText(sportsType);
        }
    }
}
