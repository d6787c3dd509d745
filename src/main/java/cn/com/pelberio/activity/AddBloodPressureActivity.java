/*
 * Records a blood pressure reading. Two ruler widgets set the systolic and diastolic values, a
 * time picker sets the record time, and a note can be typed. On submit, the reading is posted to
 * the server and also written to the local BloodPressureStore. On success it is stored with the
 * server's id and status 1. On error it is stored with id 0 and status 0. The screen closes when
 * the request completes.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.model.BloodPressureModel;
import cn.com.pelberio.view.ScaleRulerView;

import app.data.BloodPressureStore;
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

public class AddBloodPressureActivity extends BaseBarActivity {
    private ScaleRulerView shrinkRuler;
    private TextView shrinkValueView;
    private ScaleRulerView diastoleRuler;
    private TextView diastoleValueView;
    private TimePickerView timePicker;
    /**
     * Null until the user confirms a time in the picker. Submit then falls back to the current
     * time.
     */
    private Date selectedDate;
    /**
     * Record time in whole seconds since the epoch. It is set on submit before the request goes
     * out, and saveBloodPressure reads it in the callbacks.
     */
    private long reportTime;
    private EditText contentEdit;
    private TextView timeView;
    /**
     * Starting ruler positions, and the values sent if the user never moves a ruler. The listeners
     * overwrite them.
     */
    private float shrinkValue = 120.f;
    private float diastoleValue = 70.f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_blood_pressure;
    }

    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private void initTimePicker() {
        // The type flags follow the library's order of year, month, day, hour, minute, second. The
        // picker therefore offers month through minute and hides year and seconds. Night-mode
        // colours are read from SessionCache when the picker is built.
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedDate = date;
                timeView.setText(formatDate(date));
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{false, true, true, true, true, false})
                .build();
    }

    /**
     * Builds the local copy from the current screen state. The float readings are truncated, not
     * rounded, so a ruler value of 120.9 is sent as "120.9" but stored as 120.
     */
    private void saveBloodPressure(int serverId, int status) {
        BloodPressureEntity entity = new BloodPressureEntity();
        entity.setUserId(SessionCache.getUserId());
        entity.setServerId(serverId);
        entity.setPeriodId(SessionCache.getPeriodId());
        entity.setShrinkValue((int) shrinkValue);
        entity.setDiastole((int) diastoleValue);
        entity.setContent(contentEdit.getText().toString());
        entity.setStatus(status);
        entity.setTime(reportTime);
        BloodPressureStore.insert(this, entity);
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_blood_pressure_title));

        shrinkRuler = (ScaleRulerView) findViewById(R.id.scaleWheelView_shrink);
        shrinkValueView = (TextView) findViewById(R.id.tv_shrink_value);
        // Arguments are start value, maximum and minimum, so both rulers span 0 to 200 and begin
        // at the field defaults.
        shrinkRuler.setRange(shrinkValue, 200.f, 0.f);
        shrinkRuler.setValueChangeListener(new ScaleRulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                shrinkValueView.setText(String.valueOf(value));
                shrinkValue = value;
            }
        });

        diastoleRuler = (ScaleRulerView) findViewById(R.id.scaleWheelView_diastole);
        diastoleValueView = (TextView) findViewById(R.id.tv_diastole_value);
        diastoleRuler.setRange(diastoleValue, 200.f, 0.f);
        diastoleRuler.setValueChangeListener(new ScaleRulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                diastoleValueView.setText(String.valueOf(value));
                diastoleValue = value;
            }
        });

        // Fills both labels with the defaults so they show a value before the user touches a
        // ruler.
        shrinkValueView.setText(String.valueOf(shrinkValue));
        diastoleValueView.setText(String.valueOf(diastoleValue));
        timeView = (TextView) findViewById(R.id.time);
        findViewById(R.id.record_time_layout).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.edit_text);
        findViewById(R.id.btn).setOnClickListener(this);
        initTimePicker();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.record_time_layout:
                timePicker.show();
                break;
            case R.id.btn:
                if (selectedDate == null) {
                    // Integer division drops the milliseconds, e.g. 1,234,567 ms becomes 1234 s.
                    reportTime = System.currentTimeMillis() / 1000;
                } else {
                    reportTime = selectedDate.getTime() / 1000;
                }
                CommonParams params = new SignedRequest();
                params.put("s_pressure", String.valueOf(shrinkValue));
                params.put("d_pressure", String.valueOf(diastoleValue));
                params.put("content", contentEdit.getText().toString());
                params.put("report_time", String.valueOf(reportTime));

                RxHelper.subscribe(ApiClient.getApi().addBloodPressure(params.getParams()), new BaseObserver<BloodPressureModel>() {
                    @Override
                    public void showError(String msg) {
                        // On a request error, the reading is still kept locally with server id 0
                        // and status 0.
                        saveBloodPressure(0, 0);
                    }

                    @Override
                    public void onSuccess(BloodPressureModel model) {
                        saveBloodPressure(model.getData().getServerId(), 1);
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
}
