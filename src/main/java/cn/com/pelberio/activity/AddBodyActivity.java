/*
 * Records height and weight. Two ruler widgets set the values and a time picker sets the record
 * time. On submit, the values are posted to the server and a copy is written to the local
 * BodyStore. That copy carries the server's id with status 1 on success, or id 0 with status 0 on
 * error. A loading indicator covers the request, and the screen closes when the request completes.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.BodyEntity;
import cn.com.pelberio.model.BodyModel;
import cn.com.pelberio.view.ScaleRulerView;

import app.data.BodyStore;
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

public class AddBodyActivity extends BaseBarActivity {
    private ScaleRulerView heightRuler;
    private TextView heightValueView;
    private ScaleRulerView weightRuler;
    private TextView weightValueView;
    /**
     * Start, maximum and minimum for each ruler: height runs from 100 to 220 starting at 170, and
     * weight runs from 25 to 200 starting at 60. The start values are also what gets sent if a
     * ruler is never moved.
     */
    private float height = 170f;
    private float maxHeight = 220f;
    private float minHeight = 100f;
    private float weight = 60f;
    private float maxWeight = 200f;
    private float minWeight = 25f;
    private TimePickerView timePicker;
    /**
     * Null until a time is confirmed in the picker. Submit then uses the current time instead.
     */
    private Date selectedDate;
    /**
     * Seconds since the epoch. It is computed on submit and read by saveBody inside the request
     * callbacks.
     */
    private long reportTime;
    private TextView timeView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_body;
    }

    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private void initTimePicker() {
        // Flags in year, month, day, hour, minute, second order. Unlike the blood pressure screen,
        // the year is selectable here and only seconds are hidden.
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
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }

    /**
     * Heights and weights are truncated to whole numbers for the local record. A weight of 60.8 is
     * sent as "60.8" but stored as 60.
     */
    private void saveBody(int serverId, int status) {
        BodyEntity entity = new BodyEntity();
        entity.setUserId(SessionCache.getUserId());
        entity.setServerId(serverId);
        entity.setPeriodId(SessionCache.getPeriodId());
        entity.setHeight((int) height);
        entity.setWeight((int) weight);
        entity.setTime(reportTime);
        entity.setStatus(status);
        BodyStore.insert(this, entity);
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_body_title));

        heightRuler = (ScaleRulerView) findViewById(R.id.scaleWheelView_height);
        heightValueView = (TextView) findViewById(R.id.tv_user_height_value);
        weightRuler = (ScaleRulerView) findViewById(R.id.scaleWheelView_weight);
        weightValueView = (TextView) findViewById(R.id.tv_user_weight_value);

        // Labels are filled with the defaults up front, before any ruler callback runs.
        heightValueView.setText(String.valueOf(height));
        weightValueView.setText(String.valueOf(weight));

        // setRange takes the start value first, then the maximum, then the minimum.
        heightRuler.setRange(height, maxHeight, minHeight);
        heightRuler.setValueChangeListener(new ScaleRulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                heightValueView.setText(String.valueOf(value));
                height = value;
            }
        });

        weightRuler.setRange(weight, maxWeight, minWeight);
        weightRuler.setValueChangeListener(new ScaleRulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                weightValueView.setText(String.valueOf(value));
                weight = value;
            }
        });

        timeView = (TextView) findViewById(R.id.time);
        findViewById(R.id.record_time_layout).setOnClickListener(this);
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
                    // Integer division turns milliseconds into whole seconds, e.g. 1,234,567 ms
                    // gives 1234.
                    reportTime = System.currentTimeMillis() / 1000;
                } else {
                    reportTime = selectedDate.getTime() / 1000;
                }
                // Paired with the hideLoading call in onComplete.
                showLoading();
                CommonParams params = new SignedRequest();
                params.put("height", String.valueOf(height));
                params.put("weight", String.valueOf(weight));
                params.put("report_time", String.valueOf(reportTime));

                RxHelper.subscribe(ApiClient.getApi().addBodyRecord(params.getParams()), new BaseObserver<BodyModel>() {
                    @Override
                    public void showError(String msg) {
                        // A failed request still leaves a local record, with server id 0 and
                        // status 0.
                        saveBody(0, 0);
                    }

                    @Override
                    public void onSuccess(BodyModel model) {
                        saveBody(model.getData().getServerId(), 1);
                    }

                    @Override
                    public void onComplete() {
                        // The success toast and finish are tied to completion, after onSuccess has
                        // stored the record with the server's id.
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
