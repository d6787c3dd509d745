/*
 * Shows a device name passed in the launching intent and lets the user either make that device the
 * default or leave. Both intent extras, name and id, are read here. The id is read only when the
 * receive row is tapped.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;

public class AddSmartDeviceActivity extends BaseBarActivity {
    private TextView nameView;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lineDeviceReceive:
                    // Sends the intent's id to setDefaultDevice.
                    bindDevice(getIntent().getStringExtra("id"));
                    break;
                case R.id.lineDeviceSee:
                    // The see row just closes the screen without any request.
                    finish();
                    break;
            }
        }
    };

    private void bindDevice(String id) {
        showLoading();
        CommonParams commonParams = new SignedRequest();
        commonParams.put("id", id);
        // The screen closes only from onSuccess, while onComplete hides the loader.
        RxHelper.subscribe(ApiClient.getApi().setDefaultDevice(commonParams.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoading();
            }
        });
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_smart_device_title));

        nameView = findViewById(R.id.tvName);

        findViewById(R.id.lineDeviceReceive).setOnClickListener(clickListener);
        findViewById(R.id.lineDeviceSee).setOnClickListener(clickListener);

        nameView.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_smart_device;
    }


}
