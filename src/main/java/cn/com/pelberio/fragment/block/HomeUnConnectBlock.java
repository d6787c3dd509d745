/*
 * Shows a home-screen card that lets the user start a sensor period when no device is connected.
 * Construction inflates the layout, wires the button and enables or greys it from
 * SessionCache.isCanConnectDevice(). A tap opens a confirmation dialog; confirming sends a signed
 * checkPeriod request, and its success response picks a start type and optional device details
 * that are handed to StartPeriodActivity as intent extras. Skin support goes through a
 * SkinCompatBackgroundHelper that tracks every background change.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.StartPeriodActivity;
import cn.com.pelberio.model.CheckPeriodModel;

import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * describe: 未连接提示View
 */
public class HomeUnConnectBlock extends LinearLayout implements View.OnClickListener,
        SkinCompatSupportable {

    private TextView button;

    /**
     * Start type sent as the "type" extra: 3 when the response data has is_new_sensor equal to 0,
     * otherwise 1, including when data is null.
     */
    private int type = 1;
    private String deviceName;
    private String sensorSerialNumber;

    /**
     * Field initializers run only after the LinearLayout super constructor returns, so any
     * setBackgroundResource call made inside that constructor sees this helper as null; the null
     * checks in setBackgroundResource and applySkin exist for that window.
     */
    private SkinCompatBackgroundHelper attrHelper = new SkinCompatBackgroundHelper(this);

    public HomeUnConnectBlock(Context context) {
        this(context, null);
    }

    public HomeUnConnectBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeUnConnectBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView so that the background set there is then reported to
        // a helper that already holds the XML state.
        attrHelper.loadFromAttributes(attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_monitor_unconnected, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_14);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        button = findViewById(R.id.monitor_unconnected_btn);
        button.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a listener makes the view clickable
        // again; in the other order a user who cannot connect could still open the dialog.
        updateButtonState();
    }

    private void showUnconnectedDialog() {

        CommonDialog dialog = new CommonDialog(getContext(), new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                // Only confirming triggers the network check; cancelling just closes the dialog.
                checkPeriod();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setContent(getResources().getString(R.string.main_index_device_unconnected_hint_message));
        dialog.setCancelText("我再等等");
        dialog.setOkText("确认开启");
        dialog.show();
    }

    @Override
    public void applySkin() {
        if (attrHelper != null) {
            attrHelper.applySkin();
        }
    }

    /**
     * Public so the owning screen can call it again when the connect permission in SessionCache
     * changes; the flag is read once for clickability and once to pick the active or greyed
     * drawable.
     */
    public void updateButtonState() {
        button.setClickable(SessionCache.isCanConnectDevice());
        button.setBackgroundResource(SessionCache.isCanConnectDevice() ? R.drawable.monitor_btn_selector_radiu40 : R.drawable.monitor_btn_unclick_selector_radiu40);
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.monitor_unconnected_btn) {
            showUnconnectedDialog();
        }
    }

    /**
     * Forwards each background resource to the skin helper so that a later applySkin reloads the
     * same drawable under the new skin.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (attrHelper != null)
            attrHelper.onSetBackgroundResource(resId);
    }


    private void checkPeriod() {
        CommonParams signedRequest = new SignedRequest();
        // The request parameters come from a SignedRequest; only onSuccess is overridden here, so
        // this block starts no activity on any other outcome.
        RxHelper.subscribe(ApiClient.getApi().checkPeriod(signedRequest.getParams()), new BaseObserver<CheckPeriodModel>(){
            @Override
            public void onSuccess(CheckPeriodModel checkPeriodModel) {
               // Example: data present with is_new_sensor 0 gives type 3; is_new_sensor 1 or a
               // null data object gives type 1.
               if (checkPeriodModel.getData()!=null && checkPeriodModel.getData().getIs_new_sensor()==0){
                   type=3;
                   // The device name and serial are assigned only when device_info is present;
                   // otherwise these fields are left as they were.
                   if (checkPeriodModel.getData().getDevice_info()!=null){
                       deviceName =checkPeriodModel.getData().getDevice_info().getDevice_name();
                       sensorSerialNumber =checkPeriodModel.getData().getDevice_info().getSensor_serial_number();
                   }

               }else {
                   type=1;
               }
                Intent intent = new Intent(getContext(), StartPeriodActivity.class).putExtra("type", type);
                intent.putExtra("type",type);
                // StartPeriodActivity receives three extras under the keys "type", "deviceName"
                // and "sensor_serial_number"; the name fields may be null.
                intent.putExtra("deviceName",deviceName);
                intent.putExtra("sensor_serial_number",sensorSerialNumber);
                AppUtils2.startActivityIntent(getContext(),intent);
            }
        });
    }
}
