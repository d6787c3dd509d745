/*
 * Runs a two-step dialog flow for a sensor error. showSensorErrorDialog stores the activity and
 * shows the first question; either answer dismisses it and opens a confirmation dialog. There,
 * confirming no replacement reconnects through BluetoothScanner. Confirming a replacement unbinds
 * the device on the server, then deletes the Bluetooth log, releases the scanner service and
 * broadcasts a GATT disconnect action. Both dialogs share one field, and only
 * showSensorErrorDialog sets the activity the later steps use, so it must run first.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.ui.base.CommonParams;
import app.user.SessionCache;

/**
 * 设备异常弹框
 */
public class SensorDialogHelper {
    /**
     * Holds whichever of the two dialogs is current, and is null after dismissDialog.
     */
    private CommonDialog dialog;
    private Activity activity;


    /**    解绑设备    */
    private void unbindDevice() {
        // Without a network, only a toast is shown and the device stays bound.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            ToastUtil.showToast(activity, activity.getString(R.string.common_network_error_toast));
            return;
        }
        CommonParams params = new SignedRequest();
        params.put("device_name", SessionCache.getDeviceName());
        RxHelper.subscribe(ApiClient.getApi().unbindDevice(params.getParams()), new BaseObserver<BaseModel>(){
            @Override
            public void showError(String errorMsg) {
                super.showError(errorMsg);
                ToastUtil.showToast(activity, "解绑设备接口失败：" + errorMsg);
            }

            @Override
            public void onSuccess(BaseModel dataEntity) {
                // Local cleanup runs only after the server confirms the unbind; on failure, the
                // error toast is the only effect.
                BluetoothLogger.deleteLogFile( activity);
                BluetoothScanner.getInstance().releaseService();
                activity.sendBroadcast(new Intent("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED"));
            }

        });
    }


    /**    传感器替换弹框   */
    private void showReplacementDialog() {

        dialog = new CommonDialog(activity, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                BluetoothScanner.getInstance().connectDevice();
            }

            @Override
            public void cancel() {
                // The cancel button is the one labelled as confirming the replacement, so it leads
                // to the unbind; the OK button leads to a reconnect.
                unbindDevice();
            }
        });


        dialog.setContent("请再次确认您是否更换了传感器？");
        dialog.setCancelText("确认已更换");
        dialog.setOkText("确认未更换");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        /**  弹框窗口显示状态   */
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isDialogShowing(){
        return dialog!=null && dialog.isShowing();
    }

    /**      传感器异常弹框；    是   否   */
    public void showSensorErrorDialog(Activity activity) {
        // The field may hold the confirmation dialog too, so a visible confirmation also blocks a
        // new error dialog.
        if(dialog != null && dialog.isShowing()){
            return ;
        }

        this.activity = activity;

        dialog = new CommonDialog(this.activity, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                // Dismissing first fires the dismiss listener below, which clears the scanner's
                // error count, before the field is replaced by the confirmation dialog.
                dismissDialog();
                showReplacementDialog();
            }

            @Override
            public void cancel() {
                dismissDialog();
                showReplacementDialog();
            }
        });

        dialog.setContent("系统检测到您的传感器有异常，请问您是否更换了传感器？");
        dialog.setCancelText("否");
        dialog.setOkText("是");
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal of the error dialog, so the error count is cleared
                // whichever answer is chosen.
                BluetoothScanner.getInstance().clearErrorCount();
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
