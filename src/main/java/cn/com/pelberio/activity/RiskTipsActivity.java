/*
 * Lets the user edit blood-sugar alert settings: a high and a low alert value, an alert on/off
 * switch, three local notification switches, a reminder interval and a speed-change amount.
 * refreshUi fills the fields and switches from SessionCache and PreferenceStore. Four wheel
 * pickers built in initContent write new choices back into alertHigh, alertLow, riskTimeSeconds
 * and the speed-change text. The alert switch is sent to the server as soon as it is tapped,
 * through updateAlertSwitch. The high, low and interval values stay in memory until the submit
 * button runs submitRiskTips, which saves them only after the server accepts. The speed-change
 * amount and the other three switches are stored locally as soon as they change, with no server
 * call.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.UserModel;

import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.util.DateUtil;
import app.util.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class RiskTipsActivity extends BaseBarActivity {
    private ImageView notifySwitch;
    private ImageView pelberioSwitch;
    private ImageView bloodSugarChangeSwitch;
    private ImageView bloodSugarSpeedSwitch;
    private TextView highValueText;
    private TextView lowValueText;
    private TextView riskTimeText;
    private TextView speedChangeText;
    /**
     * Alert thresholds in mmol/L, held between a picker choice and submit. They stay 0 when no
     * user info is cached, and then submitRiskTips refuses to send.
     */
    private float alertHigh;
    private float alertLow;
    /**
     * Reminder interval in seconds. refreshUi replaces the 180 start value with the stored length,
     * and a picker choice is saved to PreferenceStore only when submitRiskTips succeeds.
     */
    private long riskTimeSeconds = 180;

    //    高血糖报警值
    private OptionsPickerView<String> highPicker;
    //            低血糖报警值
    private OptionsPickerView<String> lowPicker;
    //            实时动态提醒时间 单位秒
    private OptionsPickerView<String> riskTimePicker;

    /**
     * Unlike the other three pickers, this one stores its choice directly in onOptionsSelect
     * rather than waiting for submit.
     */
    private OptionsPickerView<String> speedChangePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_tips;
    }

    /**
     * Views must be looked up before refreshUi runs, because it writes into highValueText,
     * lowValueText, speedChangeText and the switches. refreshUi itself looks up riskTimeText,
     * which the interval picker's listener later writes to.
     */
    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.risk_tips_title));
        highValueText = findViewById(R.id.high_value);
        lowValueText = findViewById(R.id.low_value);
        speedChangeText = findViewById(R.id.tvRiskPeedChange);
        notifySwitch = findViewById(R.id.notify_switch);
        // Every switch and row registers this activity as its listener, so all taps arrive in
        // onClick and are told apart by view id.
        notifySwitch.setOnClickListener(this);
        pelberioSwitch = findViewById(R.id.notify_pelberio_switch);
        pelberioSwitch.setOnClickListener(this);
        bloodSugarChangeSwitch = findViewById(R.id.new_bloodSugar_change_switch);
        bloodSugarChangeSwitch.setOnClickListener(this);

        bloodSugarSpeedSwitch = findViewById(R.id.notify_bloodSugar_speed_change);
        bloodSugarSpeedSwitch.setOnClickListener(this);

        findViewById(R.id.high_value_layout).setOnClickListener(this);
        findViewById(R.id.low_value_layout).setOnClickListener(this);
        findViewById(R.id.lineRiskTime).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        findViewById(R.id.lineSpeedChange).setOnClickListener(this);
        refreshUi();
        initHighPicker();
        initLowPicker();
        initRiskTimePicker();
        initSpeedChangePicker();
        // Runs after every listener is set. In compact mode the rows are only hidden; their stored
        // preferences are left as they were.
        hidePelberioRows();
    }
    /**
     * Three wheels give a value from 0.0 to 4.9; for example picks 1, "." and 5 give "1.5". The
     * result goes to SessionCache.setBloodSugarSpeedChangeValue, while refreshUi shows
     * SessionCache.getBloodSugarSpeedChangeValue().
     */
    private void initSpeedChangePicker() {

        List rOptions1Items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            rOptions1Items.add(String.valueOf(i));
        }
        List rOptions2Items = new ArrayList<>();
        rOptions2Items.add(".");

        List rOptions3Items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rOptions3Items.add(String.valueOf(i));
        }
        speedChangePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i1, int i2, int i3, View view) {
                String text = (String) rOptions1Items.get(i1) + (String) rOptions2Items.get(i2) + (String) rOptions3Items.get(i3);
                // Only the pick 0.0 fails this check, so the smallest amount that can be saved is
                // 0.1. A rejected pick leaves the shown text and the stored value unchanged.
                if (Float.parseFloat(text) <= 0) {
                    ToastUtil.showToast(context, "最小幅度不能小于0.1");
                    return;
                }
                String text1 = (String) rOptions1Items.get(i1);
                String text2 = (String) rOptions2Items.get(i2);
                String text3 = (String) rOptions3Items.get(i3);
                speedChangeText.setText(text1 + text2 + text3 + "mmol/L");
                // Stored at once, not through submitRiskTips, so leaving the screen without
                // submitting still keeps the new amount.
                SessionCache.setBloodSugarSpeedChangeValue(Float.parseFloat(text));

            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night :R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night :R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night :R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night :R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(0, 0, 5)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))
                .build();
        // The three lists become independent wheels, so each index in onOptionsSelect maps
        // straight into its own list.
        speedChangePicker.setNPicker(rOptions1Items, rOptions2Items, rOptions3Items);
    }
    /**
     * With no cached user, the alert switch shows as on and alertHigh and alertLow stay 0. Float
     * values use Java's default text form, so 10.5 shows as "10.5mmol/L" and 7 shows as
     * "7.0mmol/L".
     */
    private void refreshUi() {
        UserModel.DataEntity data = SessionCache.getUserInfo();
        if (data != null) {
            alertHigh = data.getAlertHigh();
            String highStr = alertHigh + "mmol/L";
            highValueText.setText(highStr);
            alertLow = data.getAlertLow();
            String lowStr = alertLow + "mmol/L";
            lowValueText.setText(lowStr);
            // Any value other than 0 counts as on.
            if(data.getAlertSwitch() == 0){
                notifySwitch.setSelected(false);
            }else{
                notifySwitch.setSelected(true);
            }
        }else{
            notifySwitch.setSelected(true);
        }
        riskTimeText = findViewById(R.id.tvRiskTime);
        riskTimeSeconds = PreferenceStore.getInstance().getRiskBloodSugarTimeLength();
        // The stored seconds are formatted by DateUtil. A later picker choice shows its own list
        // label instead.
        riskTimeText.setText(DateUtil.formatDuration(riskTimeSeconds));
        speedChangeText.setText(SessionCache.getBloodSugarSpeedChangeValue()  + "mmol/L");
        pelberioSwitch.setSelected(PreferenceStore.getInstance().isNotifyNewPelberio());
        bloodSugarChangeSwitch.setSelected(PreferenceStore.getInstance().isNotifyNewBloodSugarChange());
        bloodSugarSpeedSwitch.setSelected(PreferenceStore.getInstance().isNotifyBloodSugarSpeedChange());
    }


    /**
     * The first wheel runs 0 to 99, then a fixed ".", then 0 to 9, so values run from 0.0 to 99.9.
     * The wheel opens on 10.5 through setSelectOptions(10, 0, 5), not on the current value. A pick
     * only updates the label and alertHigh; nothing is stored until submit.
     */
    private void initHighPicker() {

        List rOptions1Items = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            rOptions1Items.add(String.valueOf(i));
        }
        List rOptions2Items = new ArrayList<>();
        rOptions2Items.add(".");

        List rOptions3Items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rOptions3Items.add(String.valueOf(i));
        }
        highPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i1, int i2, int i3, View view) {
                String text1 = (String) rOptions1Items.get(i1);
                String text2 = (String) rOptions2Items.get(i2);
                String text3 = (String) rOptions3Items.get(i3);
                highValueText.setText(text1 + text2 + text3 + "mmol/L");
                String text = (String) rOptions1Items.get(i1) + (String) rOptions2Items.get(i2) + (String) rOptions3Items.get(i3);
                // For example, picks 12, "." and 3 give "12.3" and alertHigh 12.3f. A pick of 0.0
                // is accepted here but refused later in submitRiskTips.
                alertHigh = Float.parseFloat(text);
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night :R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night :R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night :R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night :R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(10, 0, 5)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))
                .build();
        highPicker.setNPicker(rOptions1Items, rOptions2Items, rOptions3Items);
    }

    /**
     * Same three-wheel layout as the high picker, but the first wheel runs 0 to 49, so values run
     * from 0.0 to 49.9. The wheel opens on 3.5 rather than on the current value.
     */
    private void initLowPicker() {

        List rOptions1Items = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rOptions1Items.add(String.valueOf(i));
        }
        List rOptions2Items = new ArrayList<>();
        rOptions2Items.add(".");

        List rOptions3Items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rOptions3Items.add(String.valueOf(i));
        }
        lowPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i1, int i2, int i3, View view) {
                String text1 = (String) rOptions1Items.get(i1);
                String text2 = (String) rOptions2Items.get(i2);
                String text3 = (String) rOptions3Items.get(i3);
                lowValueText.setText(text1 + text2 + text3 + "mmol/L");
                String text = (String) rOptions1Items.get(i1) + (String) rOptions2Items.get(i2) + (String) rOptions3Items.get(i3);
                // As with alertHigh, a pick of 0.0 is refused only later, in submitRiskTips.
                alertLow = Float.parseFloat(text);
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night :R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night :R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night :R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night :R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(3, 0, 5)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))
                .build();
        lowPicker.setNPicker(rOptions1Items, rOptions2Items, rOptions3Items);
    }

    /**
     * Two parallel lists: rOptions1Items holds the labels shown on the single wheel, and
     * rOptions2Items holds the matching seconds. Only the labels are handed to setPicker.
     */
    private void initRiskTimePicker() {
         List rOptions1Items = new ArrayList<>();
         List rOptions2Items = new ArrayList<>();
        rOptions1Items.add("3分钟");
        rOptions1Items.add("15分钟");
        rOptions1Items.add("30分钟");
        rOptions1Items.add("60分钟");
        // The l suffix makes each entry a Long, which the (Long) cast in onOptionsSelect needs; an
        // Integer here would throw ClassCastException.
        rOptions2Items.add(3 * 60l);
        rOptions2Items.add(15 * 60l);
        rOptions2Items.add(30 * 60l);
        rOptions2Items.add(60 * 60l);
        riskTimePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i1, int i2, int i3, View view) {
                String text1 = (String) rOptions1Items.get(i1);
                riskTimeText.setText(text1);
                // The label index selects the seconds. For example, index 1 gives 15 * 60 = 900.
                // Both lists must keep the same length and order.
                riskTimeSeconds = (Long) rOptions2Items.get(i1);
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night :R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night :R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night :R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night :R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))
                .build();
        riskTimePicker.setPicker(rOptions1Items);
    }

    /**
     * Sends the switch state, 0 for off and 1 for on, to the server. The switch view and the
     * cached user's alertSwitch change only in onSuccess, so a call that does not succeed leaves
     * both as they were.
     */
    private void updateAlertSwitch(final int notify) {
        showLoading();
        CommonParams request = new SignedRequest();
        request.put("alert_switch", String.valueOf(notify));

        RxHelper.subscribe(ApiClient.getApi().switchAlert(request.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                UserModel.DataEntity info = SessionCache.getUserInfo();
                if (info != null) {
                    info.setAlertSwitch(notify);
                    // Keeps the cached user in step, so refreshUi shows the new state the next
                    // time the screen opens.
                    SessionCache.saveUserData(info);
                }
                if(notifySwitch != null){
                    if(notify == 0){
                        notifySwitch.setSelected(false);
                    }else{
                        notifySwitch.setSelected(true);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The loading indicator shown at the start of the call is hidden here, once the
                // stream completes.
                hideLoading();
            }
        });
    }

    /**
     * Checks that both thresholds are above 0, then sends them as text, for example 10.5f as
     * "10.5". The reminder interval is not part of the request. It is saved to PreferenceStore
     * only in onSuccess, together with the cached user's thresholds, and then the screen closes.
     */
    private void submitRiskTips() {
        if (alertHigh <= 0) {
            ToastUtil.showToast(this, R.string.risk_tips_high_empty);
            return;
        }
        if (alertLow <= 0) {
            ToastUtil.showToast(this, R.string.risk_tips_low_empty);
            return;
        }
        showLoading();
        CommonParams request = new SignedRequest();
        request.put("alert_high", String.valueOf(alertHigh));
        request.put("alert_low", String.valueOf(alertLow));

        RxHelper.subscribe(ApiClient.getApi().setAlert(request.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                PreferenceStore.getInstance().setRiskBloodSugarTimeLength(riskTimeSeconds);
                UserModel.DataEntity info = SessionCache.getUserInfo();
                if (info != null) {
                    info.setAlertHigh(alertHigh);
                    info.setAlertLow(alertLow);
                    SessionCache.saveUserData(info);
                }
                // Uses the application context because the activity finishes on the next line
                // while the toast is still showing.
                ToastUtil.showToast(RiskTipsActivity.this.getApplicationContext(), R.string.risk_tips_success);
                RiskTipsActivity.this.finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    /**
     * The alert switch waits for the server. Each of the other three switches flips its
     * PreferenceStore flag and then redraws from the stored value, so the view matches what was
     * saved.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_switch:
                // Requests the opposite of the current state. The view flips only after the server
                // answers.
                if(notifySwitch.isSelected()){
                    updateAlertSwitch(0);
                }else{
                    updateAlertSwitch(1);
                }
                break;
            case R.id.notify_pelberio_switch:
                PreferenceStore.getInstance().setNotifyNewPelberio(!PreferenceStore.getInstance().isNotifyNewPelberio());
                pelberioSwitch.setSelected(PreferenceStore.getInstance().isNotifyNewPelberio());
                break;
                case R.id.new_bloodSugar_change_switch:
                    PreferenceStore.getInstance().setNotifyNewBloodSugarChange(!PreferenceStore.getInstance().isNotifyNewBloodSugarChange());
                    bloodSugarChangeSwitch.setSelected(PreferenceStore.getInstance().isNotifyNewBloodSugarChange());
                    break;
            case R.id.notify_bloodSugar_speed_change:
                PreferenceStore.getInstance().setNotifyBloodSugarSpeedChange(!PreferenceStore.getInstance().isNotifyBloodSugarSpeedChange());
                bloodSugarSpeedSwitch.setSelected(PreferenceStore.getInstance().isNotifyBloodSugarSpeedChange());
                break;
            case R.id.high_value_layout:
                highPicker.show();
                break;
            case R.id.low_value_layout:
                lowPicker.show();
                break;
            case R.id.lineRiskTime:
                riskTimePicker.show();
                break;
            case R.id.lineSpeedChange:
                speedChangePicker.show();
                break;
            case R.id.btn:
                submitRiskTips();
                break;
        }
    }
    /**
     * When the compact flag is off, the layout is left unchanged. When it is on, five rows are
     * hidden, including the interval and speed-change rows. The high and low values, the alert
     * switch and the submit button stay visible.
     */
    private void hidePelberioRows() {
        if (!PreferenceStore.getInstance().isUserSwitchCompact()) return;
        findViewById(R.id.linePelberioSwitch).setVisibility(View.GONE);
        findViewById(R.id.lineBloodSugarChange).setVisibility(View.GONE);
        findViewById(R.id.lineBloodSugarSpeeChange).setVisibility(View.GONE);
        findViewById(R.id.lineSpeedChange).setVisibility(View.GONE);
        findViewById(R.id.lineRiskTime).setVisibility(View.GONE);
    }
}
