/*
 * Records a medicine entry: the user picks a time on a wheel picker, types a description, and
 * submits it to the server. If no pictures were picked, submit posts content and report_time
 * directly. If pictures were picked, it first uploads them as a multipart request and hands desc
 * and time to UploadCallback, which posts the record with the returned file list through
 * ReportCallback. saveLocally writes the local copy and reads the picture list back from picBlock
 * at save time.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.MedicineEntity;
import cn.com.pelberio.model.MedicineModel;

import com.luck.picture.lib.entity.LocalMedia;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.data.MedicineRecordStore;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.ToastUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMedicineActivity extends BaseBarActivity {
    private AddPicBlock picBlock;
    private TextView timeView;
    private EditText descEdit;
    /**
     * Null until the picker's callback fires, and submit stops with a toast while it is null.
     */
    private Date selectedTime;
    private TimePickerView timePicker;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_medicine_title));
        picBlock = (AddPicBlock) findViewById(R.id.pic_block);
        timeView = (TextView) findViewById(R.id.medicine_time);
        findViewById(R.id.medicine_time_layout).setOnClickListener(this);
        descEdit = (EditText) findViewById(R.id.edit_text);
        findViewById(R.id.btn).setOnClickListener(this);
        initTimePicker();
        // This check runs after the views and picker are set up. With no session token the user is
        // sent to LoginActivity and this screen closes.
        if (TextUtils.isEmpty(SessionCache.getToken())) {
            AppUtils2.startActivityClass(context, LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and picBlock reacts only to the picture selector's request
        // code with RESULT_OK.
        if (picBlock != null) picBlock.onPickResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_medicine;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                submit();
                break;
            case R.id.medicine_time_layout:
                // Shows the picker built in initTimePicker, whose callback fills selectedTime and
                // timeView.
                timePicker.show();
                break;
        }
    }

    private void submit() {
        if (selectedTime == null) {
            ToastUtil.showToast(this, R.string.add_medicine_time_empty);
            return;
        }
        // The time is sent and stored in seconds, so a picked instant of 1,700,000,000,123 ms
        // becomes 1700000000.
        final long time = selectedTime.getTime() / 1000;
        final String desc = descEdit.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and stops the
        // submit.
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(this, R.string.add_medicine_desc_empty);
            return;
        }
        showLoading();
        List<LocalMedia> selectList = picBlock.getSelectList();
        // getSelectList stays null until a pick result has arrived. A null list therefore means
        // the user never chose pictures, and the record goes out through the direct post below.
        if (selectList != null) {
            //有图片需要上传
            showLoading();
            Map<String, RequestBody> params = new HashMap<String, RequestBody>();
            for (LocalMedia media : selectList) {
                File file = new File(AppUtils2.getMediaPath(media));
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Each file goes out as a files[] entry carrying its own name (numbered when
                // repeated).
                AppUtils2.putFilePart(params, file, requestBody);
            }
            // The signed base parameters travel in the same multipart map, each as a text/plain
            // part, because uploadMulti receives only this map.
            Map<String, String> baseParams = new SignedRequest().getParams();
            for (String key : baseParams.keySet()) {
                params.put(key, RequestBody.create(MediaType.parse("text/plain"), baseParams.get(key)));
            }

            // The upload response carries no record yet. UploadCallback keeps desc and time so it
            // can post the record with the uploaded file list afterwards.
            RxHelper.subscribe(ApiClient.getApi().uploadMulti(params), new UploadCallback(this, desc, time));
        } else {
            //无图片要上传
            CommonParams commonParams = new SignedRequest();
            commonParams.put("content", desc);
            commonParams.put("report_time", String.valueOf(time));
            // This post has no pics field. On success the server id is kept with status 1; on
            // error the record is still saved locally with server id 0 and status 0.
            RxHelper.subscribe(ApiClient.getApi().addMedicineRecord(commonParams.getParams()), new BaseObserver<MedicineModel>() {
                @Override
                public void showError(String errorMsg) {
                    // 添加本地记录
                    saveLocally(time, desc, 0, 0);
                }

                @Override
                public void onSuccess(MedicineModel commonModel) {
                    saveLocally(time, desc, commonModel.getData().getServerId(), 1);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                    ToastUtil.showToast(getApplicationContext(), R.string.add_success);
                    finish();
                }
            });
        }
    }

    /**
     * init timePicker
     */
    private void initTimePicker() {
        // The chosen date goes into selectedTime and is shown as month, day and time. The colours
        // follow the night flag in SessionCache. With the picker library's setType order (year,
        // month, day, hour, minute, second), only the month, day, hour and minute wheels are
        // shown.
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectedTime = date;

                timeView.setText(DateUtil.formatMonthDayTime(date.getTime()));
            }
        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok))//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle))//取消按钮文字颜色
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
     * Package-private so ReportCallback can call it. Picture paths are joined with commas: picks
     * a.jpg and b.jpg give "a.jpg,b.jpg", and no picks give an empty string. The user and period
     * ids are read from SessionCache at save time.
     */
    void saveLocally(long time, String desc, int sid, int status) {
        StringBuffer picPaths = new StringBuffer();
        if (picBlock.getSelectList() != null) {
            for (LocalMedia media : picBlock.getSelectList()) {
                if (picPaths.length() > 0) picPaths.append(",");
                picPaths.append(media.getPath());
            }
        }

        MedicineEntity medicineEntity = new MedicineEntity();
        medicineEntity.setUserId(SessionCache.getUserId());
        medicineEntity.setServerId(sid);
        medicineEntity.setPeriodId(SessionCache.getPeriodId());
        medicineEntity.setContent(desc);
        medicineEntity.setPics(picPaths.toString());
        medicineEntity.setTime(time);
        medicineEntity.setStatus(status);
        MedicineRecordStore.insert(this, medicineEntity);
    }

}
