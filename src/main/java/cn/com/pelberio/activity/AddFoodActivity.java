/*
 * Records one meal: a food type chosen from a wheel, a time chosen from a date-time wheel,
 * free-text content and optional pictures from AddPicBlock. Each change to the picture selection
 * starts a multipart upload at once. uploadedPics, uploadFailed and uploadSeq carry that upload's
 * result to submitFood, which refuses to post while an upload is pending or after one has failed.
 * postFood then sends the record with the uploaded file string, and only on success does saveFood
 * store a local copy with the server id. Users without a session token are sent to the login
 * screen as soon as the screen opens.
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
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.model.FoodModel;
import cn.com.pelberio.model.UploadModel;

import com.luck.picture.lib.entity.LocalMedia;

import app.data.FoodDao;
import app.util.LatelyWorkManager;
import app.util.DateUtil;
import app.util.ToastUtil;
import app.util.AppUtils2;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;

import okhttp3.RequestBody;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 记录饮食
 */
public class AddFoodActivity extends BaseBarActivity {
    /**
     * 记录类型
     */
    private TextView foodTypeText;
    /**
     * 时间
     */
    private TextView timeText;
    /**
     * 内容
     */
    private EditText contentEdit;

    /**
     * Zero-based index of the chosen food type; its label in foodTypeText is what proves a choice
     * was made.
     */
    private int type;

    private Date recordDate;

    private TimePickerView timePicker;

    private OptionsPickerView<String> typePicker;

    private AddPicBlock picBlock;

    /**
     * Null while no upload has succeeded; each new upload resets it, and on success it holds the
     * server's files string that postFood sends as "pics".
     */
    private String uploadedPics = null;
    /**
     * Reset with each new upload; set when the request fails or the response has no data.
     */
    private boolean uploadFailed = false;
    /**
     * Incremented once per upload; each request's callbacks keep their own number and ignore
     * themselves once a newer upload has started.
     */
    private int uploadSeq = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_food;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_food_title));
        foodTypeText = findViewById(R.id.food_text);
        // The activity itself handles clicks on the type row, the time row and the submit button.
        findViewById(R.id.food_type_layout).setOnClickListener(this);
        timeText = findViewById(R.id.food_time);
        findViewById(R.id.food_time_layout).setOnClickListener(this);
        contentEdit = findViewById(R.id.edit_text);
        picBlock = findViewById(R.id.pic_block);
        findViewById(R.id.btn).setOnClickListener(this);
        showTypePicker();
        showTimePicker();
        picBlock.setOnDataListener(picCallback);
        // The check runs after the views and pickers are set up; with no token the screen opens
        // the login screen and closes itself.
        if (TextUtils.isEmpty(SessionCache.getToken())) {
            AppUtils2.startActivityClass(context, LoginActivity.class);
            finish();
        }
    }

    private AddPicBlock.OnDataChangedListener picCallback = new AddPicBlock.OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            uploadPics();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picBlock != null) {
            // Picker results are passed on to picBlock, which owns the selection list that
            // uploadPics and saveFood read.
            picBlock.onPickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                submitFood();
                break;
            case R.id.food_type_layout:
                typePicker.show();
                break;
            case R.id.food_time_layout:
                timePicker.show();
                break;
            default:
                break;
        }
    }

    private void submitFood() {
        String typeStr = foodTypeText.getText().toString();
        // type defaults to 0, so an empty label, not the field, shows that no type was picked yet.
        if (TextUtils.isEmpty(typeStr)) {
            ToastUtil.showToast(this, R.string.add_food_type_empty);
            return;
        }
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, R.string.add_food_desc_empty);
            return;
        }
        if (recordDate == null) {
            ToastUtil.showToast(this, R.string.add_food_time_empty);
            return;
        }
        // The chosen Date is cut to whole seconds for diet_time, so 90,500 ms becomes 90.
        long recordTime = recordDate.getTime() / 1000;

        List<LocalMedia> imgList = picBlock.getSelectList();
        // With pictures selected, an empty uploadedPics and no failure means the upload is still
        // in flight, so the user is told to wait.
        if (imgList != null && imgList.size() > 0 && !uploadFailed && TextUtils.isEmpty(uploadedPics)) {
            ToastUtil.showToast(getApplicationContext(), "图片上传中，请稍后在点击添加按钮");
            return;
        } else if (imgList != null && imgList.size() > 0 && uploadFailed) {
            ToastUtil.showToast(getApplicationContext(), "图片上传失败，无法添加饮食记录");
            return;
        } else {
            showLoading();
            postFood(uploadedPics, content, recordTime);
        }
    }

    private void showTypePicker() {
        String[] types = getResources().getStringArray(R.array.food_type);
        final List<String> foodTypes = Arrays.asList(types);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                foodTypeText.setText(foodTypes.get(options1));
                // Stored zero-based, so the second entry sends type 1.
                type = options1;
            }
        })
                .setCancelText(getString(R.string.common_cancel))
                .setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_cancle_night : R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ?
                        R.color.picker_unselect_night : R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(getResources().getColor(R.color.color_wheel_line));

        typePicker = builder.build();
        typePicker.setPicker(foodTypes);
    }

    private void showTimePicker() {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                recordDate = date;
                // Only the Date is kept here; the seconds value is computed at submit time.
                timeText.setText(DateUtil.formatMonthDayTime(recordDate.getTime()));
            }
        });
        timePickerBuilder.setCancelText(getString(R.string.common_cancel));
        timePickerBuilder.setSubmitText(getString(R.string.common_ok));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.picker_confirm));
        // 取消按钮字体颜色
        timePickerBuilder.setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night : R.color.picker_cancle));
        // 滚轮文字颜色
        timePickerBuilder.setTextColorCenter(getResources().getColor(R.color.picker_select));
        timePickerBuilder.setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night : R.color.picker_unselect));
        // 滚轮背景颜色 Night mode
        timePickerBuilder.setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night : R.color.picker_content_bg));
        // 标题背景颜色 Night mode
        timePickerBuilder.setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night : R.color.picker_title_bg));
        timePickerBuilder.setContentTextSize(16);
        timePickerBuilder.setLineSpacingMultiplier(2.5f);
        // Same wheel layout as the other time pickers: month, day, hour and minute, with no year
        // and no seconds.
        timePickerBuilder.setType(new boolean[]{false, true, true, true, true, false});
        timePicker = timePickerBuilder.build();
    }

    /**
     * The arguments come in the order id then status, the reverse of saveRecord in the fingertip
     * screen.
     */
    private void saveFood(String content, long time, int id, int status) {
        // The local copy keeps the device paths of the selected media joined by commas, such as
        // "a.jpg,b.jpg", not the server's file string.
        StringBuffer stringBuffer = new StringBuffer();
        if (picBlock.getSelectList() != null) {
            for (LocalMedia media : picBlock.getSelectList()) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(media.getPath());
            }
        }
        FoodEntity food = new FoodEntity();
        food.setUserId(SessionCache.getUserId());
        food.setServerId(id);
        food.setPeriodId(SessionCache.getPeriodId());
        food.setType(type);
        food.setContent(content);
        food.setPics(stringBuffer.toString());
        food.setStatus(status);
        food.setTime(time);
        LatelyWorkManager.getInstance().checkLatelyWork(context);
        FoodDao.save(this, food);
    }

    private void postFood(String pics, final String content, final long dietTime) {
        CommonParams params = new SignedRequest();
        params.put("type", String.valueOf(type));
        params.put("content", content);
        // An empty or null pics string leaves the field out entirely.
        if (!TextUtils.isEmpty(pics)) {
            params.put("pics", pics);
        }
        params.put("diet_time", String.valueOf(dietTime));
        RxHelper.subscribe(ApiClient.getApi().addFoodRecord(params.getParams()), new BaseObserver<FoodModel>() {
            @Override
            public void showError(String errorMsg) {
                // On error the user only sees a toast; nothing is stored locally.
                ToastUtil.showToast(AddFoodActivity.this.getApplicationContext(), "数据添加失败" + errorMsg);
            }

            @Override
            public void onSuccess(FoodModel foodModel) {
                // A local row is written only after the server accepts the record, with status 1
                // and the returned server id.
                saveFood(content, dietTime, foodModel.getData().getServerId(), 1);
            }

            @Override
            public void onComplete() {
                // The loading indicator started in submitFood is hidden here, followed by the
                // success toast and closing the screen.
                super.onComplete();
                hideLoading();
                ToastUtil.showToast(
                        getApplicationContext(), R.string.add_success);
                finish();
            }
        });
    }

    private void uploadPics() {
        List<LocalMedia> picsList = picBlock.getSelectList();

        //准备文件
        Map<String, RequestBody> bodys = new HashMap<>();
        // When the selection list is null nothing is reset, so the previous upload state stays.
        if (picsList != null) {
            // Clearing both flags makes submitFood treat the pictures as still uploading until
            // this request answers.
            uploadedPics = null;
            uploadFailed = false;
            // If a first upload is running and the user adds a picture, the second call makes
            // uploadSeq 2, so the first request's callbacks, holding 1, return without touching
            // state.
            final int seq = ++uploadSeq;
            for (LocalMedia media : picsList) {
                // Media with no usable path are skipped, so the request can carry fewer file parts
                // than there are selected pictures.
                if (TextUtils.isEmpty(AppUtils2.getMediaPath(media))) {
                    continue;
                }
                File file = new File(AppUtils2.getMediaPath(media));
                RequestBody img = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
                // The map key becomes the part name inside Content-Disposition, with the file's
                // name (numbered when repeated) as its filename.
                AppUtils2.putFilePart(bodys, file, img);
            }

            //准备其他字段
            Map<String, String> params = new SignedRequest().getParams();
            // The signed request fields go along as plain-text parts in the same multipart body as
            // the images.
            for (String key : params.keySet()) {
                bodys.put(key, RequestBody.create(okhttp3.MediaType.parse("text/plain"), params.get(key)));
            }

            RxHelper.subscribe(ApiClient.getApi().uploadMulti(bodys), new BaseObserver<UploadModel>() {
                @Override
                public void showError(String errorMsg) {
                    if (seq != uploadSeq) {
                        return;
                    }
                    uploadFailed = true;
                    hideLoading();
                    ToastUtil.showToast(getApplicationContext(), "图片上传失败：" + errorMsg);
                }

                @Override
                public void onSuccess(UploadModel uploadModel) {
                    if (seq != uploadSeq) {
                        return;
                    }
                    // A success response without data counts as a failure, so submitFood will
                    // refuse to post.
                    if (uploadModel.getData() != null) {
                        uploadedPics = uploadModel.getData().getFiles();
                    } else {
                        uploadFailed = true;
                        ToastUtil.showToast(getApplicationContext(), "图片上传失败：" + uploadModel.getMsg());
                    }
                }
            });
        }
    }
}
