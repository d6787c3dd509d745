/*
 * Final step of the picture path in AddMedicineActivity. It handles the record post that
 * UploadCallback starts and reads the activity, report time and content from that callback.
 */
package cn.com.pelberio.activity;

import cn.com.pelberio.R;
import cn.com.pelberio.model.MedicineModel;

import app.net.BaseObserver;
import app.util.ToastUtil;

class ReportCallback extends BaseObserver<MedicineModel> {
    private final UploadCallback uploadCallback;

    public ReportCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void showError(String errorMsg) {
        // A failed record post only shows the error, and nothing is saved locally here.
        ToastUtil.showToast(uploadCallback.activity.getApplicationContext(), "上传数据失败：" + errorMsg);
    }

    @Override
    public void onSuccess(MedicineModel medicineModel) {
        // Stores the record with the server's id and status 1.
        uploadCallback.activity.saveLocally(uploadCallback.reportTime, uploadCallback.content, medicineModel.getData().getServerId(), 1);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        uploadCallback.activity.hideLoading();
        ToastUtil.showToast(uploadCallback.activity.getApplicationContext(), R.string.add_success);
        // Closes the screen with the add_success toast once the post completes.
        uploadCallback.activity.finish();
    }
}
