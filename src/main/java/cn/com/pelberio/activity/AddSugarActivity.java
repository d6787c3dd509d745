/*
 * Records one blood sugar reading, made of a value chosen on a scale ruler, an optional time from
 * a month/day/hour/minute picker and a free-text note. Submit posts val, report_time and content
 * in a signed request. The record is then stored locally through saveSugarRecord, with the server
 * id and status 1 on success or id 0 and status 0 on error. The submitting flag drops repeated
 * taps. The time is settled in onClick and kept in the time field, so the callback saves the same
 * value that was sent.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.TangHuaEntity;
import cn.com.pelberio.model.SugarModel;
import cn.com.pelberio.view.ScaleRulerView;

import app.data.TangHuaDao;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.ToastUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 添加血糖记录
 */
public class AddSugarActivity extends BaseBarActivity {
    private ScaleRulerView scaleRulerView;
    private TextView sugarValueView;
    /**
     * Current reading, starting at 6.0; the ruler listener overwrites it while the user drags.
     */
    private float sugarValue = 6.0f;

    private TextView timeView;
    private EditText contentEdit;
    private TimePickerView timePicker;
    private Date selectedDate;
    /**
     * Report time in epoch seconds, set at submit and read again by saveSugarRecord.
     */
    private long time;
    /**
     * Set on the first submit tap; while it is true, further submit taps do nothing.
     */
    private boolean submitting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_sugar;
    }

    private String formatDateTime(Date date) {
        // Formats as "yyyy-MM-dd HH:mm" for the time label.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private void initTimePicker() {
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectedDate = date;
                timeView.setText(formatDateTime(date));
            }
        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok)).setSubmitColor(getResources().getColor(R.color.picker_confirm)) // 设置确定按钮文字颜色
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle)) // 取消按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg ))// 滚轮背景颜色
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))// 标题背景颜色
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{false, true, true, true, true, false}) // 显示月、日、时、分
                .build();
    }

    /**
     * Stores the reading locally. The (int) cast drops the fraction, so 6.8 is saved as 6 while
     * the server receives "6.8". serverId and status come from the network outcome.
     */
    private void saveSugarRecord(int serverId, int status) {
        TangHuaEntity entity = new TangHuaEntity();
        entity.setUserId(SessionCache.getUserId());
        entity.setServerId(serverId);
        entity.setPeriodId(SessionCache.getPeriodId());

        entity.setVal((int) sugarValue);
        entity.setContent(contentEdit.getText().toString());
        entity.setStatus(status);
        entity.setTime(time);
        TangHuaDao.insert(this, entity);
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_sugar_title));
        scaleRulerView = (ScaleRulerView) findViewById(R.id.scaleWheelView_sugar);
        sugarValueView = (TextView) findViewById(R.id.tv_sugar_value);
        scaleRulerView.setRange(sugarValue, 30, 0.0f);
        scaleRulerView.setValueChangeListener(new ScaleRulerView.ValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                // The label uses the float's own string form, so 6.5 shows as "6.5".
                sugarValueView.setText(value + "");
                sugarValue = value;
            }
        });
        // Shows the starting value before the user touches the ruler.
        sugarValueView.setText(sugarValue + "");

        timeView = findViewById(R.id.time);
        findViewById(R.id.record_time_layout).setOnClickListener(this);
        contentEdit = findViewById(R.id.edit_text);

        findViewById(R.id.btn).setOnClickListener(this);
        initTimePicker();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn:
                if (submitting) {
                    break;
                }
                submitting = true;
                // With no time picked, the current time is used.
                if (null == selectedDate) {
                    time = System.currentTimeMillis() / 1000;
                } else {
                    time = selectedDate.getTime() / 1000;
                }
                CommonParams params = new SignedRequest();
                // String.valueOf sends the full float value, including its fraction.
                params.put("val", String.valueOf(sugarValue));
                params.put("report_time", String.valueOf(time));
                params.put("content", contentEdit.getText().toString());
                RxHelper.subscribe(ApiClient.getApi().addSugarRecord(params.getParams()), new BaseObserver<SugarModel>() {
                    @Override
                    public void showError(String msg) {
                        // After a server error the reading is still saved locally, with id 0 and
                        // status 0.
                        saveSugarRecord(0, 0);
                    }

                    @Override
                    public void onSuccess(SugarModel sugarModel) {
                        // Status 1 marks the local copy as stored on the server, under the
                        // returned id.
                        saveSugarRecord(sugarModel.getData().getServerId(), 1);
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
            case R.id.record_time_layout:
                // Opens the picker; its confirm callback updates selectedDate and the time label.
                timePicker.show();
                break;
        }
    }
}
