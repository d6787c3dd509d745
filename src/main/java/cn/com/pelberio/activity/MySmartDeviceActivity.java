/*
 * Manages the user's smart devices. The server list is shown in a RecyclerView and reloaded in
 * onResume and after every change. A tap on a row offers deletion, a long press offers making that
 * device the data-receiving one, and the add row opens a QR scanner whose result binds a watch.
 * Deleting the entry that matches this phone's device id logs out instead, broadcasting a
 * disconnect and finishing. hintLayout and dataLayout are toggled together by setEmptyState,
 * depending on whether the latest list was non-empty.
 */
package cn.com.pelberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.SmartDeviceEntity;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.BindWatchDevice;
import cn.com.pelberio.model.SmartDeviceModel;

import com.king.zxing.CaptureActivity;

import org.greenrobot.eventbus.EventBus;

import app.adapter2.SmartDeviceAdapter;
import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.ui.base.BaseBarActivity;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.DeviceIdUtils;
import app.util.PermissionUtil;
import app.util.ToastUtil;

/**
 * @describe 我的智能设备
 */
public class MySmartDeviceActivity extends BaseBarActivity {

    private View hintLayout;
    private View addLayout;
    private View dataLayout;
    private RecyclerView deviceRecycler;
    private SmartDeviceAdapter adapter;

    /**
     * Long press: the row's entity is looked up by position in the adapter and the Object argument
     * is ignored.
     */
    private BaseRecyclerAdapter.OnItemLongClickListener dataClickListener = new BaseRecyclerAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(int position, Object object) {
            showDataDialog(adapter.getItem(position));
        }
    };

    /**
     * Plain tap: it opens the delete confirmation, not a detail view.
     */
    private BaseRecyclerAdapter.OnItemClickListener deleteClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object object) {
            showDeleteDialog(adapter.getItem(position));
        }
    };

    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() ==R.id.lineAdd){
                openScanner();
            }
        }
    };
    /**
     * Matched in onActivityResult to recognise the scanner's result.
     */
    private int SCAN_REQUEST_CODE=1221;//扫码请求code


    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_smart_device_title));

        hintLayout = findViewById(R.id.lineHint);
        addLayout = findViewById(R.id.lineAdd);
        dataLayout =findViewById(R.id.lineData);


        deviceRecycler = findViewById(R.id.recyDevice);
        // The layout manager is set before the adapter so the list can lay out its rows.
        deviceRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SmartDeviceAdapter(context);

        deviceRecycler.setAdapter(adapter);

        addLayout.setOnClickListener(addClickListener);

        adapter.setOnItemClickListener(deleteClickListener);
        adapter.setOnItemLongClickListener(dataClickListener);
    }

    private void showDeleteDialog(SmartDeviceEntity smartDeviceEntity){
        CommonDialog dialog = new CommonDialog(this.context, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                // Deleting the entry whose uuid is this device's id (sent as uuid) logs out instead of
                // calling the delete request.
                if(DeviceIdUtils.getDeviceId().equals(smartDeviceEntity.getUuid())){//删除自己
                    logout();
                }else{
                    requestDelete(smartDeviceEntity.getId()+"");
                }
            }

            @Override
            public void cancel() {

            }
        });

        // Uses the same comparison as onConfirm, so the warning wording matches the branch
        // confirmation will take.
        if(DeviceIdUtils.getDeviceId().equals(smartDeviceEntity.getUuid())){
            dialog.setContent("正在删除的设备是本设备，您确定要删除此设备吗？");
        }else{
            dialog.setContent("您确定要删除此设备吗？");
        }

        dialog.show();
    }

    private void showDataDialog(SmartDeviceEntity smartDeviceEntity){
        CommonDialog dialog = new CommonDialog(this.context, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {

                // Confirming sends the id to setDefaultDevice; a successful response reloads the
                // list.
                requestUnbind(smartDeviceEntity.getId()+"");


            }

            @Override
            public void cancel() {

            }
        });
        dialog.setContent("数据接收设备会负责接收动态血糖仪数据，您确认要进行更改吗？");
        dialog.show();
    }


    private void openScanner() {
        // Without camera permission this tap only requests it (request code 0) and does not open
        // the scanner.
        if (!PermissionUtil.hasCameraPermission(context)) {
            PermissionUtil.requestCameraPermission(MySmartDeviceActivity.this, 0);
        } else {
            Intent intent = new Intent(this.context, CaptureActivity.class);

            startActivityForResult(intent, SCAN_REQUEST_CODE);
        }
    }

    /**
     * The scanned text is sent as qr_token. On success it shows the server message and reloads the
     * list. If data is present it also opens AddSmartDeviceActivity with the device type and the
     * id as string extras.
     */
    private void bindByQr(String qrTaken) {
        showLoading();
        CommonParams params = new SignedRequest();
        params.put("qr_token", qrTaken);

        RxHelper.subscribe(ApiClient.getApi().bindWatchByQrcode(params.getParams()), new BaseObserver<BindWatchDevice>() {
            @Override
            public void onSuccess(BindWatchDevice model) {

                ToastUtil.showToast(MySmartDeviceActivity.this.context, model.getMsg());
                loadDeviceList();

                if(null!=model.getData()){//去绑定，选择设备
                    Intent intent=new Intent(MySmartDeviceActivity.this.context, AddSmartDeviceActivity.class);
                    intent.putExtra("name", model.getData().getDevice_type());
                    intent.putExtra("id", model.getData().getId() + "");
                    AppUtils2.startActivityIntent(MySmartDeviceActivity.this.context, intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                hideLoading();
            }
        });
    }


    private void loadDeviceList(){
        showLoading();

        CommonParams params = new SignedRequest();

        RxHelper.subscribe(ApiClient.getApi().getSmartDeviceList(params.getParams()), new BaseObserver<SmartDeviceModel>() {
            @Override
            public void onSuccess(SmartDeviceModel model) {
                // Only a non-empty list replaces the adapter contents. A null or empty result
                // shows the hint and leaves the old rows in the hidden data layout.
                if(null!=model&&null!=model.getData()&&model.getData().size()>0){
                    setEmptyState(true);
                    adapter.replaceData(model.getData());
                }else{
                    setEmptyState(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                hideLoading();
            }
        });
    }

    /**
     * Deletion goes through updateDeviceStatus with no loading indicator; success reloads the
     * list.
     */
    private void requestDelete(String id) {

        CommonParams params = new SignedRequest();
        params.put("id",id);

        RxHelper.subscribe(ApiClient.getApi().updateDeviceStatus(params.getParams()), new BaseObserver<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model) {
                loadDeviceList();
            }

        });
    }

    private void requestUnbind(String id) {

        CommonParams params = new SignedRequest();
        params.put("id",id);

        RxHelper.subscribe(ApiClient.getApi().setDefaultDevice(params.getParams()), new BaseObserver<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model) {
                loadDeviceList();
            }

        });
    }

    private void logout() {
        CommonParams params = new SignedRequest();
        showLoading();

        RxHelper.subscribe(ApiClient.getApi().logout(params.getParams()), new BaseObserver<BaseModel>() {


            // onComplete is not overridden here, so hideLoading is called on both the error path
            // and the success path.
            @Override
            public void showError(String msg) {
                super.showError(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseModel model) {
                hideLoading();

                // Other screens are told to close, the Bluetooth scanner service is released and a
                // GATT-disconnected broadcast goes out, all before this screen finishes.
                EventBus.getDefault().post("closeAllActivity");

                BluetoothScanner.getInstance().releaseService();
                Intent intent = new Intent("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED");
                MySmartDeviceActivity.this.context.sendBroadcast(intent);

                finish();
            }
        });
    }

    private void setEmptyState(boolean hasData){
        // true shows the list and hides the hint; false does the reverse.
        hintLayout.setVisibility(hasData?View.GONE:View.VISIBLE);
        dataLayout.setVisibility(hasData?View.VISIBLE:View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SCAN_REQUEST_CODE) {
            // A cancelled scan or a null intent is ignored silently; only an OK result with empty
            // text shows the failure toast.
            if(resultCode == Activity.RESULT_OK){
                if (null != data) {
                    String result = data.getStringExtra("SCAN_RESULT");
                    if(null==result||result.length()<=0){
                        ToastUtil.showToast(this.context, "扫码失败没有获取到数据");
                    }else{
                        bindByQr(result);
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, including after returning from the
        // scanner or AddSmartDeviceActivity.
        loadDeviceList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_smart_device;
    }




    /**
     * Static pass-throughs to private members. The four Context getters below all return the same
     * context field.
     */
    public static SmartDeviceAdapter getAdapter(MySmartDeviceActivity activity) {
        return activity.adapter;
    }

    public static Context getDialogContext(MySmartDeviceActivity activity) {
        return activity.context;
    }


    public static Context getIntentContext(MySmartDeviceActivity activity) {
        return activity.context;
    }

    public static Context getRouteContext(MySmartDeviceActivity activity) {
        return activity.context;
    }

    public static Context getBroadcastContext(MySmartDeviceActivity activity) {
        return activity.context;
    }

    public static void refreshList(MySmartDeviceActivity activity) {
        activity.loadDeviceList();
    }

    /**
     * Same name as the private instance method; this static overload forwards the flag to it.
     */
    public static void setEmptyState(MySmartDeviceActivity activity, boolean b) {
        activity.setEmptyState(b);
    }

    public static void confirmDelete(MySmartDeviceActivity activity, String id) {
        activity.requestDelete(id);
    }

    public static void confirmUnbind(MySmartDeviceActivity activity, String id) {
        activity.requestUnbind(id);
    }

    public static void logout(MySmartDeviceActivity activity) {
        activity.logout();
    }

    public static void onAddClick(MySmartDeviceActivity activity) {
        activity.openScanner();
    }

    public static void onDataItemClick(MySmartDeviceActivity activity, SmartDeviceEntity item) {
        activity.showDataDialog(item);
    }

    public static void onDeleteItemClick(MySmartDeviceActivity activity, SmartDeviceEntity item) {
        activity.showDeleteDialog(item);
    }


}
