/*
 * Provides a fragment base that inflates the subclass layout, hands the root to initView, reports
 * page start and end to an analytics agent on resume and pause, and turns device broadcasts into
 * overridable callbacks. The public gattReceiver maps each of six action strings to one empty
 * hook, such as onGattConnected or onGattDataAvailable. Subclasses must call registerGattReceiver
 * and unregisterGattReceiver as a pair, because registration is made against the application
 * context and the fragment lifecycle does not undo it. showLoading and hideLoading share one
 * LoadingDialog field.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.entity.PelberioEntity;

import com.umeng.analytics.MobclickAgent;

import app.dialog.LoadingDialog;
import app.util.BluetoothLogger;
import app.util.PelberioLog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private ViewStub emptyStub;
    private String TAG = "BaseFragment";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Uses the same rule as the activity version: an active network in the CONNECTED state gives
     * true, and no service or no network gives false. Any exception is logged and treated as
     * connected, including the null dereference when getActivity returns null because the fragment
     * is detached.
     */
    public boolean isNetworkConnected() {

        try {
            ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {//连接成功
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Log.v("error", ex.toString());
            return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "initView " + this.getClass().getSimpleName());
        // initView runs after the view exists, so subclasses can look up children of root there.
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate：" + this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面数据统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        Log.i(TAG, "onResume " + this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面数据统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View root);

    @Override
    public void onClick(View view) {

    }

    public void onGattConnected() {

    }

    public void onGattDataAvailable(PelberioEntity data) {

    }

    public void onGattDisconnected() {

    }

    public void onDeviceCanConnect() {

    }

    public void onDataFetchSuccess() {

    }

    public void onNoDeviceData() {

    }

    /**
     * Each action maps to one hook. On connect the hook runs before the connection is logged; on
     * disconnect the log comes first. The logging calls pass getActivity, which is null if the
     * fragment is detached when the broadcast arrives.
     */
    public BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.pelberio.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                onGattConnected();
                BluetoothLogger.logConnected(getActivity());
            } else if ("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                BluetoothLogger.logDisconnected(getActivity());
                onGattDisconnected();
            } else if ("com.pelberio.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // The payload is read from the serializable extra named data. toString is called
                // on it before the hook runs, so the sender must always include this extra.
                PelberioEntity pelberioEntity = (PelberioEntity) intent.getSerializableExtra("data");
                PelberioLog.printInfo("BaseFragment.gattUpdateReceiver.ACTION_DATA_AVAILABLE", pelberioEntity.toString());
                onGattDataAvailable(pelberioEntity);
            } else if ("com.pelberio.ACTION_DATA_FETCH_SUCCESS".equals(action)) {
                onDataFetchSuccess();
            } else if ("com.pelberio.ACTION_DEVICE_CAN_CONNNET".equals(action)) {
                onDeviceCanConnect();
            } else if ("com.pelberio.ACTION_UPDATE_DB_NO_DEVICE_DATA".equals(action)) {
                onNoDeviceData();
            }
        }
    };

    public void registerGattReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelberio.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.pelberio.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.pelberio.ACTION_DATA_FETCH_SUCCESS");
        intentFilter.addAction("com.pelberio.ACTION_DEVICE_CAN_CONNNET");
        intentFilter.addAction("com.pelberio.ACTION_UPDATE_DB_NO_DEVICE_DATA");
        // The receiver is registered on the application context and not exported, so only
        // broadcasts from this app arrive. It stays registered until unregisterGattReceiver runs.
        ContextCompat.registerReceiver(PelberioApplication.getInstance(), gattReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterGattReceiver() {
        // The platform throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so call this only after registerGattReceiver.
        PelberioApplication.getInstance().unregisterReceiver(gattReceiver);
    }

    private LoadingDialog loadingDialog;

    /**
     * The dialog is created once and reused. It is shown only when it is not already showing and
     * the host activity exists and is not finishing, so a detached fragment shows nothing.
     */
    public void showLoading() {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        if (loadingDialog != null && !loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.show();
        }

    }

    public void hideLoading() {
        // Dropping the reference makes the next showLoading build a fresh dialog. A finishing
        // activity's dialog is dismissed too, so its window does not leak.
        if (loadingDialog != null && getActivity() != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
