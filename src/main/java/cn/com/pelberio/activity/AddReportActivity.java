/*
 * Uploads a medical report made only of pictures. submit needs at least one picked picture and
 * uploads the pictures with the signed parameters as one multipart request. It then posts the
 * returned file list as pics to addMedicalReport. Every result reaches saveLocally, and the local
 * copy takes the current time, not a picked one.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.ReportEntity;
import cn.com.pelberio.model.ReportModel;
import cn.com.pelberio.model.UploadModel;

import com.luck.picture.lib.entity.LocalMedia;

import app.data.ReportRecordStore;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.ToastUtil;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddReportActivity extends BaseBarActivity {
    private AddPicBlock picBlock;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.record_data_report_title));
        picBlock = (AddPicBlock) findViewById(R.id.pic_block);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picBlock is assigned in initContent, so it is set before any result arrives.
        picBlock.onPickResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_report;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                submit();
                break;
        }
    }

    private void submit() {
        // Does nothing, without a message, when no picture has been picked or the list is empty.
        if (picBlock.getSelectList() == null || picBlock.getSelectList().size() <= 0)
            return;
        List<LocalMedia> selectList = picBlock.getSelectList();
        if (selectList != null) {
            //有图片需要上传
            showLoading();
            Map<String, RequestBody> params = new HashMap<String, RequestBody>();
            for (LocalMedia media : selectList) {
                File file = new File(AppUtils2.getMediaPath(media));
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Same part-name form as in AddMedicineActivity.
                AppUtils2.putFilePart(params, file, requestBody);
            }
            // The signed parameters are added as text/plain parts, because uploadMulti takes only
            // this map.
            Map<String, String> baseParams = new SignedRequest().getParams();
            for (String key : baseParams.keySet()) {
                params.put(key, RequestBody.create(MediaType.parse("text/plain"), baseParams.get(key)));
            }

            RxHelper.subscribe(ApiClient.getApi().uploadMulti(params), new BaseObserver<UploadModel>() {
                @Override
                public void showError(String errorMsg) {
                    saveLocally(0, 0);
                    hideLoading();
                    ToastUtil.showToast(getApplicationContext(), R.string.add_success);
                    finish();
                }

                @Override
                public void onSuccess(UploadModel uploadModel) {
                    String files = null;
                    // files stays null if the response has no data, and it is put under pics as it
                    // is.
                    if (uploadModel.getData() != null) files = uploadModel.getData().getFiles();
                    //上传图片地址
                    CommonParams commonParams = new SignedRequest();
                    commonParams.put("pics", files);
                    //上传信息
                    RxHelper.subscribe(ApiClient.getApi().addMedicalReport(commonParams.getParams()), new BaseObserver<ReportModel>() {
                        @Override
                        public void showError(String errorMsg) {
                            // 添加本地记录
                            saveLocally(0, 0);
                        }

                        @Override
                        public void onSuccess(ReportModel commonModel) {
                            // The server id returned for the report is stored with status 1.
                            saveLocally(commonModel.getData().getServerId(), 1);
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
            });
        }
    }

    /**
     * Paths are joined by commas, as in AddMedicineActivity. The time is the current moment in
     * seconds, so 1,700,000,000,500 ms is stored as 1700000000.
     */
    private void saveLocally(int sid, int status) {
        StringBuilder picPaths = new StringBuilder();
        if (picBlock.getSelectList() != null) {
            for (LocalMedia media : picBlock.getSelectList()) {
                if (picPaths.length() > 0) picPaths.append(",");
                picPaths.append(media.getPath());
            }
        }

        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setUserId(SessionCache.getUserId());
        reportEntity.setServerId(sid);
        reportEntity.setPeriodId(SessionCache.getPeriodId());
        reportEntity.setPics(picPaths.toString());
        reportEntity.setTime(System.currentTimeMillis() / 1000);
        reportEntity.setStatus(status);
        ReportRecordStore.insert(this, reportEntity);
    }

}
