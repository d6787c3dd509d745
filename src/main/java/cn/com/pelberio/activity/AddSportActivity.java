/*
 * Collects one exercise record, made of a sport type chosen in AddSportTypeActivity, a time of day
 * and a duration, then works out its calories from the type's hourly rate and submits it. The type
 * comes back through onActivityResult under request code 1 with a name and a per-hour calorie
 * figure. The duration picker sets hours and minutes, and both paths feed updateCalorie, which
 * keeps totalCalories current. The time picker, the duration picker and the submit button all
 * refuse to act until a type name is shown. On submit the record is posted as a signed request and
 * then stored locally through saveSportRecord, with the server id and status 1 on success or id 0
 * and status 0 on error.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.SportModel;

import app.data.SportRecordDao;
import app.model.SportEntity;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.LatelyWorkManager;
import app.util.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加运动记录
 */
public class AddSportActivity extends BaseBarActivity {
    /**
     * Shows the chosen type's name; whether this text is empty is the test that gates both pickers
     * and the submit button.
     */
    private TextView sportTypeView;
    private TextView sportTimeView;
    private TextView sportSpendView;
    private TextView calorieView;

    private TimePickerView timePicker;
    private OptionsPickerView<String> spendPicker;

    /**
     * Time of day from the time picker; it stays null until the picker is confirmed, and submit
     * refuses while it is null.
     */
    private Date selectedDate;
    /**
     * Selected wheel indices from the duration picker: hours 0–23 and minutes 0–59. Both stay 0
     * until the picker is confirmed.
     */
    private int hours, minutes;
    /**
     * Last computed calories, shown in calorieView, sent to the server and saved locally; it stays
     * 0 until both a rate and a non-zero duration are known.
     */
    private float totalCalories;
    /**
     * Hourly calorie rate of the chosen type, read from the "calorie" extra; 0 means unknown and
     * blocks the calculation.
     */
    private int caloriesPerHour;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_sport;
    }

    /**
     * Recomputes totalCalories from the hourly rate and the duration, then shows it with two
     * decimals followed by 卡. When the rate is 0 or the duration is 0h 0m it does nothing, so the
     * previous text and value stay. Example: rate 300 with 1 hour 30 minutes gives 300 * 90 / 60 =
     * 450.00卡.
     */
    private void updateCalorie() {
        if (caloriesPerHour > 0 && (hours > 0 || minutes > 0)) {
            if (hours > 0) {
                // The int product caloriesPerHour * total minutes is formed first, then divided by
                // 60f so the fraction is kept: rate 250 with 0h 10m would be 2500 / 60 = 41.67.
                totalCalories = caloriesPerHour * (hours * 60 + minutes) / 60f;
            } else {
                // With hours at 0 this equals the branch above, e.g. rate 240 with 45 minutes
                // gives 240 * 45 / 60 = 180.00.
                totalCalories = caloriesPerHour * minutes / 60f;
            }
            CharSequence text = String.format(Locale.getDefault(), "%.2f卡", totalCalories);
            calorieView.setText(text);
        }
    }

    /**
     * Builds a two-wheel picker of hour labels 0–23 and minute labels 0–59. Label i sits at index
     * i, so the confirmed indices can be stored directly as hours and minutes.
     */
    private void initSpendPicker() {
        final List<String> hourLabels = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourLabels.add(i + "小时");
        }

        final List<String> minuteLabels = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteLabels.add(i + "分钟");
        }

        spendPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Shows text such as "1小时30分钟"; submit later treats any non-empty text here as a
                // chosen duration.
                String content = hourLabels.get(options1) + minuteLabels.get(options2);
                sportSpendView.setText(content);
                hours = options1;
                minutes = options2;
                updateCalorie();
            }
        }).setCancelText(getString(R.string.common_cancel)) // 取消按钮文字
                .setSubmitText(getString(R.string.common_ok)) // 确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.picker_confirm)) // 确定按钮文字颜色
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_cancle_night : R.color.picker_cancle)) // 取消按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_content_bg_night : R.color.picker_content_bg))//滚轮背景颜色 Night modle
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_title_bg_night : R.color.picker_title_bg)) // 标题背景颜色 Night mode
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(0, 10, 0)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line))
                .build();
        // Passing null for the third list leaves only the hour and minute columns.
        spendPicker.setNPicker(hourLabels, minuteLabels, null);
    }

    /**
     * Time picker limited to hour and minute columns by the setType flags; the confirmed Date
     * becomes selectedDate and is shown via DateUtil.formatTime.
     */
    private void initTimePicker() {
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectedDate = date;
                sportTimeView.setText(DateUtil.formatTime(date));
            }
        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok)).setSubmitColor(getResources().getColor(R.color.picker_confirm)) // 设置确定按钮文字颜色
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle)) // 取消按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg ))// 滚轮背景颜色
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))// 标题背景颜色
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{false, false, false, true, true, false}) // 只显示时分
                .build();
    }

    /**
     * Inserts the record into the local database, then asks LatelyWorkManager to run its check.
     * Type and calories are read from the current view and field state when the network callback
     * fires. serverId and status come from that callback: 0 and 0 after an error, the server's id
     * and 1 after success.
     */
    private void saveSportRecord(long time, int motionDuration, int serverId, int status) {
        SportEntity entity = new SportEntity();
        entity.setUserId(SessionCache.getUserId());
        entity.setServerId(serverId);
        entity.setPeriodId(SessionCache.getPeriodId());
        entity.setType(sportTypeView.getText().toString());
        entity.setCalorie(totalCalories);
        entity.setDuration(motionDuration);
        entity.setTime(time);
        entity.setStatus(status);
        SportRecordDao.insert(this, entity);
        LatelyWorkManager.getInstance().checkLatelyWork(context);
    }

    /**
     * Binds the views and row click handlers and builds both pickers. Without a stored token it
     * opens LoginActivity and finishes this screen.
     */
    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_sport_title));
        sportTypeView = findViewById(R.id.sport_type_value);
        findViewById(R.id.sport_type_layout).setOnClickListener(this);
        sportTimeView = findViewById(R.id.sport_time_value);
        findViewById(R.id.sport_time_layout).setOnClickListener(this);
        sportSpendView = findViewById(R.id.sport_spend_value);
        findViewById(R.id.sport_spend_layout).setOnClickListener(this);
        calorieView = findViewById(R.id.sport_calorie_value);
        findViewById(R.id.btn).setOnClickListener(this);
        initTimePicker();
        initSpendPicker();
        if (TextUtils.isEmpty(SessionCache.getToken())) {
            AppUtils2.startActivityClass(context, LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent, for example when the chooser is left without a pick, keeps the
        // current selection unchanged.
        if (null == data) {
            return;
        }

        // 请求码 1：选择运动类型
        if (1 == requestCode && RESULT_OK == resultCode) {
            sportTypeView.setText(data.getStringExtra("name"));
            // The default of 0 when the extra is missing turns the calorie calculation off.
            caloriesPerHour = data.getIntExtra("calorie", 0);
            // Recalculates at once, so changing the type after a duration is already picked
            // refreshes the calories.
            updateCalorie();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sport_type_layout:
                Intent intent = new Intent(this, AddSportTypeActivity.class);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.sport_time_layout:
                if (TextUtils.isEmpty(sportTypeView.getText().toString())) {
                    ToastUtil.showToast(this, R.string.add_sport_type_empty);
                    return;
                }
                timePicker.show();
                break;
            case R.id.sport_spend_layout:
                if (TextUtils.isEmpty(sportTypeView.getText().toString())) {
                    ToastUtil.showToast(this, R.string.add_sport_type_empty);
                    return;
                }
                spendPicker.show();
                break;
            case R.id.btn:
                if (TextUtils.isEmpty(sportTypeView.getText().toString())) {
                    ToastUtil.showToast(this, R.string.add_sport_type_empty);
                    return;
                }

                if (null == selectedDate) {
                    ToastUtil.showToast(this, R.string.add_sport_time_empty);
                    return;
                }
                // Milliseconds are converted to epoch seconds, the unit sent as motion_time and
                // saved locally.
                final long time = selectedDate.getTime() / 1000;
                if (TextUtils.isEmpty(sportSpendView.getText().toString())) {
                    ToastUtil.showToast(this, R.string.add_sport_spend_empty);
                    return;
                }

                // Duration in seconds: 1 hour 30 minutes gives 3600 + 1800 = 5400.
                final int motionDuration = hours * 60 * 60 + minutes * 60;
                showLoading();
                // The signed request carries type_name, motion_duration, motion_time and calorie
                // as the request body.
                CommonParams params = new SignedRequest();
                params.put("type_name", sportTypeView.getText().toString());
                params.put("motion_duration", String.valueOf(motionDuration));
                params.put("motion_time", String.valueOf(time));
                params.put("calorie", String.valueOf(totalCalories));

                RxHelper.subscribe(ApiClient.getApi().addSportRecord(params.getParams()),
                        new BaseObserver<SportModel>() {
                            @Override
                            public void showError(String msg) {
                                // After a server error the record is still saved locally, with
                                // server id 0 and status 0.
                                saveSportRecord(time, motionDuration, 0, 0);
                            }

                            @Override
                            public void onSuccess(SportModel model) {
                                // Status 1 marks the local copy as already stored on the server,
                                // under the id the server returned.
                                saveSportRecord(time, motionDuration, model.getData().getServerId(), 1);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                hideLoading();
                                ToastUtil.showToast(getApplicationContext(), R.string.add_success);
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the calorie text on every resume.
        updateCalorie();
    }
}
