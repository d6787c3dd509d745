/*
 * Lets the user pick a measurement time and a glycated blood sugar percentage through two picker
 * dialogs, then sends both to the server and opens a success page. initView wires the two choice
 * rows and the save button to onClick, which opens the time dialog, opens the value dialog or
 * sends the request. Each dialog's confirm button writes shared fields, the time strings or the
 * value string, and turns on saving once both display views hold text. The request is given
 * handler and code 1, and the handler's case 1 reads the same fields to build the success Intent.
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
 * 添加糖化血糖数据
 *
 */
public class AddGlycosylatedBloodSugarDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选取测量糖化血糖时间的布局上的“请选择”TextView
     */
    private TextView chooseGlycosylatedBloodsugarTimeTextView;

    /**
     * 糖化血糖检测时间的TextView
     */
    private TextView glycosylatedBloodsugarTestTimeTextView;

    /**
     * 选取测量糖化血糖值布局上的“请选择”TextView
     */
    private TextView chooseGlycosylatedBloodsugarDataTextView;

    /**
     * 检测的时间的年月日
     */
    private int year, month, day;

    /**
     * 时
     */
    private int hour;
    /**
     * 分
     */
    private int minute;

    /**
     * 糖化血糖数值的TextView
     */
    private TextView glycosylatedBloodSugarDataTextView;

    /**
     * 保存该条糖化血糖数值的按钮
     */
    private Button saveGlycosylatedBloodSugarButton;

    /**
     * 检测糖化血糖值前部分
     */
    private int beforeBloodSugar = 5;

    /**
     * 检测糖化血糖后半部分
     */
    private int afterBloodSugar = 5;

    /**
     * 检测糖化血糖日期：年-月-日
     */
    private String glycosylatedBloodSugarTestDate;

    /**
     * 检测血糖时间：时分
     */
    private String glycosylatedBloodSugarTestTime;

    /**
     * 检测血糖时间：年-月-日 时:分
     */
    private String glycosylatedBloodSugarTestDateTime;

    /**
     * 测量到的糖化血糖数值
     */
    private String glycosylatedBloodSugar;

    /**
     * Sets the layout whose views initView looks up with findViewById, so this content view must
     * be in place before initView runs.
     */
    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(AddGlycosylatedBloodSugarDataActivity.class.getSimpleName(), "打开添加糖化血糖页面");
        setContentView(R.layout.activity_add_glycosylated_blood_sugar_data);
        setTitle("添加糖化血糖");
    }

    @Override
    public void initView() {
        // 选取测量糖化血糖时间的布局LinearLayout
        LinearLayout chooseGlycosylatedBloodsugarTimeLinearLayout = (LinearLayout) findViewById(R.id.chooseGlycosylatedBloodsugarTimeLinearLayout);
        // Both rows and the save button share this activity as their listener; onClick tells them
        // apart by view id.
        chooseGlycosylatedBloodsugarTimeLinearLayout.setOnClickListener(this);

        // 选取测量糖化血糖值的布局LinearLayout
        LinearLayout chooseGlycosylatedBloodsugarDataLinearLayout = (LinearLayout) findViewById(R.id.chooseGlycosylatedBloodsugarDataLinearLayout);
        chooseGlycosylatedBloodsugarDataLinearLayout.setOnClickListener(this);

        // 选取测量糖化血糖时间的布局上的“请选择”TextView
        chooseGlycosylatedBloodsugarTimeTextView = (TextView) findViewById(R.id.chooseGlycosylatedBloodsugarTimeTextView);

        // 糖化血糖检测时间的TextView
        glycosylatedBloodsugarTestTimeTextView = (TextView) findViewById(R.id.glycosylatedBloodsugarTestTimeTextView);

        // 选取测量糖化血糖值布局上的“请选择”TextView
        chooseGlycosylatedBloodsugarDataTextView = (TextView) findViewById(R.id.chooseGlycosylatedBloodsugarDataTextView);

        // 糖化血糖数值的TextView
        glycosylatedBloodSugarDataTextView = (TextView) findViewById(R.id.glycosylatedBloodSugarDataTextView);

        // 保存该条糖化血糖数值的按钮
        saveGlycosylatedBloodSugarButton = (Button) findViewById(R.id.saveGlycosylatedBloodSugarButton);
        saveGlycosylatedBloodSugarButton.setOnClickListener(this);
        // 设置按钮初始不可点击
        saveGlycosylatedBloodSugarButton.setEnabled(false);
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 选取测量糖化血糖时间的布局LinearLayout
        case R.id.chooseGlycosylatedBloodsugarTimeLinearLayout:
            showDateAndTimePicker();
            break;

        // 选取测量糖化血糖值的布局LinearLayout
        case R.id.chooseGlycosylatedBloodsugarDataLinearLayout:
            showGlycosylatedBloodSugarDialog();
            break;

        // 保存该条糖化血糖数值的按钮
        case R.id.saveGlycosylatedBloodSugarButton:
            // 网络是否连接
            if (NetUtils.isConnected(this)) {
                // Reached only when NetUtils reports a connection; otherwise the click ends at
                // break with no request and no message to the user.
                RequestParams rparams = new RequestParams();
                // 接口参数(userId)：默认-1
                int userId = (Integer) SharedPreferencesUtils.get(this, "userId", -1);
                // userId comes from shared preferences, with -1 when none is stored, and is sent
                // as text.
                rparams.addQueryStringParameter("userId", userId + "");
                // 接口参数时间：time(接口格式：yyyy-MM-dd HH:mm)
                rparams.addQueryStringParameter("time", glycosylatedBloodSugarTestDateTime);
                // 接口参数血糖值：value
                rparams.addQueryStringParameter("value", glycosylatedBloodSugar);
                // The time and value sent are the strings last written by the two dialogs' confirm
                // buttons, and the code 1 here is the same number that handler's case 1 reacts to.
                new HttpUtils(this, handler).httpGet("api/AddGlycatedBlood", rparams, BaseParseBean.class, 1, "SuccessInfo");
            }
            break;
        }
    }

    /**
     * 选择日期和时间
     */
    @SuppressLint("InflateParams")
    private void showDateAndTimePicker() {
        // The dialog, its pickers and their listeners are built anew on every open, so no picker
        // state carries over between openings.
        View layout = getLayoutInflater().inflate(R.layout.dialog_date_time_picker_sugar, null);
        // 日期&时间的完成按钮
        final Button chooseTimeButton = (Button) layout.findViewById(R.id.save_sugar_time_Button);

        // 小时的NumberPicker
        CustomPickerView hourNumberPicker = (CustomPickerView) layout
                .findViewById(R.id.blood_sugar_hour_NumberPicker);
        // 分钟的NumbernPicker
        CustomPickerView minuteNumberPicker = (CustomPickerView) layout
                .findViewById(R.id.blood_sugar_minute_NumberPicker);
        // 获取当前时间
        Calendar c = Calendar.getInstance();
        // Month gets 1 added because Calendar.MONTH counts from 0; only hour and minute can be
        // picked, so the date is always the day the dialog was opened.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        glycosylatedBloodSugarTestDate = null;
        // Hour and minute restart at the current clock time on each open, discarding any earlier
        // choice.
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // 小时对象集合
        ArrayList<String> hoursArrayList = new ArrayList<String>();
        // Position i holds the text of i, so a position and its value coincide, e.g. position 14
        // reads "14", which lets the current hour serve as the starting selection.
        for (int i = 0; i < 24; i++) {
            hoursArrayList.add(i + "");
        }
        hourNumberPicker.setData(hoursArrayList);
        hourNumberPicker.setSelected(hour);
        hourNumberPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Each scroll updates the field at once; the confirm button reads these fields
                // rather than asking the pickers.
                hour = Integer.parseInt(text);
            }
        });

        // 分钟对象集合
        ArrayList<String> minutesArrayList = new ArrayList<String>();
        // Minutes run 0 to 59, with position equal to value as for hours.
        for (int i = 0; i < 60; i++) {
            minutesArrayList.add(i + "");
        }
        minuteNumberPicker.setData(minutesArrayList);
        minuteNumberPicker.setSelected(minute);
        minuteNumberPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                minute = Integer.parseInt(text);
            }
        });

        final Dialog dialog = new Dialog(this, R.style.DialogCustom);
        dialog.setContentView(layout);
        dialog.show();

        // 日期选择完成后事件
        chooseTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hour 9 and minute 5 this builds the display "09时05分" and the request value
                // "<date> 09:05", matching the yyyy-MM-dd HH:mm format noted in onClick.
                if (glycosylatedBloodSugarTestDate == null) {
                    // The date is cleared each time the dialog opens, so every confirm builds it
                    // from the year, month and day read when this dialog was opened.
                    glycosylatedBloodSugarTestDate = year + "-" + lessThanTen(month) + "-" + lessThanTen(day);
                }
                // 时间的赋值
                glycosylatedBloodSugarTestTime = lessThanTen(hour) + "时" + lessThanTen(minute) + "分";
                // 日期时间的赋值
                glycosylatedBloodSugarTestDateTime = glycosylatedBloodSugarTestDate + " " + lessThanTen(hour) + ":" + lessThanTen(minute);
                // 显示时间，并将“请选择”改为“时间”
                glycosylatedBloodsugarTestTimeTextView.setText(glycosylatedBloodSugarTestTime);
                chooseGlycosylatedBloodsugarTimeTextView.setText("时间");
                // Saving is enabled only when both the time view and the value view hold text;
                // starting from empty views, whichever dialog is confirmed second turns the button
                // on, and later confirms leave it on.
                if (!glycosylatedBloodsugarTestTimeTextView.getText().toString().equals("") 
                        && !glycosylatedBloodSugarDataTextView.getText().toString().equals("")) {
                    // 设置button可点击
                    saveGlycosylatedBloodSugarButton.setBackgroundResource(R.drawable.selector_button_click);
                    // The background is swapped together with enabling so the button looks
                    // clickable only once it is.
                    saveGlycosylatedBloodSugarButton.setEnabled(true);
                }
                // 关闭日历控件
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置糖化血糖数值
     */
    private void showGlycosylatedBloodSugarDialog() {
        // Unlike hour and minute, the two value parts persist in fields across openings, so the
        // pickers reopen at the last choice, starting at 5 and 5.
        View pickerView = View.inflate(this, R.layout.dialog_glycosylated_bloodsugar_picker, null);
        // 糖化血糖数值前部分的NumberPicker
        CustomPickerView beforeBloodsugarNumberPicker = (CustomPickerView) pickerView
                .findViewById(R.id.beforeBloodSugarNumberPicker);
        // 糖化血糖数值后部分的NumberPicker
        CustomPickerView afterBloodsugarNumberPicker = (CustomPickerView) pickerView
                .findViewById(R.id.afterBloodSugarNumberPicker);
        // 保存该糖化血糖数值的按钮
        Button saveGlycosylatedBloodsugarValueButton = (Button) pickerView
                .findViewById(R.id.saveGlycosylatedBloodsugarValueButton);

        // 前部分糖化血糖数值
        ArrayList<String> befores = new ArrayList<String>();
        // Whole part runs 0 to 50, with position equal to value, so the stored part can serve as
        // the selection.
        for (int i = 0; i <= 50; i++) {
            befores.add(i + "");
        }
        beforeBloodsugarNumberPicker.setData(befores);
        beforeBloodsugarNumberPicker.setSelected(beforeBloodSugar);
        beforeBloodsugarNumberPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Scrolling changes the field even if the dialog is closed without confirming, so
                // the next opening starts there while the display keeps the last confirmed value.
                beforeBloodSugar = Integer.parseInt(text);
            }
        });

        // 后部分糖化血糖数值
        ArrayList<String> afters = new ArrayList<String>();
        // One decimal digit from 0 to 9, so the value ranges from 0.0 to 50.9 in steps of 0.1.
        for (int i = 0; i <= 9; i++) {
            afters.add(i + "");
        }
        afterBloodsugarNumberPicker.setData(afters);
        afterBloodsugarNumberPicker.setSelected(afterBloodSugar);
        afterBloodsugarNumberPicker.setOnSelectListener(new CustomPickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                afterBloodSugar = Integer.parseInt(text);
            }
        });

        final Dialog dialog = new Dialog(this, R.style.DialogCustom);
        dialog.setContentView(pickerView);
        dialog.show();

        saveGlycosylatedBloodsugarValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With parts 5 and 5 this gives "5.5%" for display and "5.5" for the request; the
                // percent sign is added again when the success page is opened.
                String bloodsugarValue = beforeBloodSugar + "" + "." + afterBloodSugar + "%";
                glycosylatedBloodSugar = beforeBloodSugar + "." + afterBloodSugar;
                glycosylatedBloodSugarDataTextView.setText(bloodsugarValue);
                chooseGlycosylatedBloodsugarDataTextView.setText("血糖值");
                // Same enabling rule as in the time dialog, checked after this dialog has written
                // its own view.
                if (!glycosylatedBloodsugarTestTimeTextView.getText().toString().equals("") 
                        && !glycosylatedBloodSugarDataTextView.getText().toString().equals("")) {
                    // 设置button可点击
                    saveGlycosylatedBloodSugarButton.setBackgroundResource(R.drawable.selector_button_click);
                    saveGlycosylatedBloodSugarButton.setEnabled(true);
                }
                // 关闭糖化血糖数值数值的dialog
                dialog.dismiss();
            }
        });
    }

    /**
     * 少于10，前面加0
     *
     * @param num 需要处理的数字
     * @return String 处理的结果
     */
    public String lessThanTen(int num) {
        // Pads single digits to two characters, e.g. 7 becomes "07" and 12 stays "12"; month, day,
        // hour and minute all pass through here.
        String str = String.valueOf(num);
        if (num < 10) {
            str = "0" + num;
        }
        return str;
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may start activities and close this one.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Passes the display time with 时 and 分 rather than the request time, and the value
            // with "%" appended; finish removes this page so going back does not return to the
            // filled form.
            case 1: // 保存糖化血糖成功
                Intent intent = new Intent(AddGlycosylatedBloodSugarDataActivity.this, AddDataSuccessActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("time", glycosylatedBloodSugarTestTime);
                intent.putExtra("bloodSugar", glycosylatedBloodSugar+"%");
                startActivity(intent);
                finish();
                break;
            // Any other message code is ignored, leaving the page open and the form unchanged.
            default:
                break;
            }
        }
    };
}
