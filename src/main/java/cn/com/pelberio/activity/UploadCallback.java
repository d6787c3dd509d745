/*
 * Handles the picture upload for AddMedicineActivity. On success it posts the medicine record with
 * the returned file list and passes itself to ReportCallback, which reads its public fields.
 */
package cn.com.pelberio.activity;

import android.text.TextUtils;

import cn.com.pelberio.model.UploadModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.util.ToastUtil;

class UploadCallback extends BaseObserver<UploadModel> {
    public final long reportTime;
    public final String content;
    public final AddMedicineActivity activity;

    public UploadCallback(AddMedicineActivity activity, String content, long reportTime) {
        this.activity = activity;
        this.content = content;
        this.reportTime = reportTime;
    }

    @Override
    public void showError(String errorMsg) {
        // On upload failure the loader is hidden and the error shown. No record is posted or
        // saved, and the screen stays open.
        activity.hideLoading();
        ToastUtil.showToast(activity.getApplicationContext(), "上传图片失败" + errorMsg);
    }

    @Override
    public void onSuccess(UploadModel uploadModel) {
        String files = null;
        if (uploadModel.getData() != null) files = uploadModel.getData().getFiles();
        //上传问题地址
        CommonParams commonParams = new SignedRequest();
        commonParams.put("content", content);
        // pics is left out when the upload returns no file list, so the record goes out with
        // content and report_time only.
        if (!TextUtils.isEmpty(files)) {
            commonParams.put("pics", files);
        }
        commonParams.put("report_time", String.valueOf(reportTime));
        RxHelper.subscribe(ApiClient.getApi().addMedicineRecord(commonParams.getParams()), new ReportCallback(this));
    }
}
