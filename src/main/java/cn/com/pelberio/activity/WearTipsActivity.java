/*
 * Asks whether the user is ready to wear the device. Not ready closes the screen; ready starts the
 * wearing guide at its first step.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import app.ui.base.BaseBarActivity;
import app.util.AppUtils2;

public class WearTipsActivity extends BaseBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wear_tips;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.wear_tips_title));
        findViewById(R.id.btn_unready).setOnClickListener(this);
        findViewById(R.id.btn_ready).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_unready:
                finish();
                break;
            case R.id.btn_ready:
                openStepGuide();
                break;
        }
    }

    /**
     * 打开佩戴向导
     */
    private void openStepGuide() {
        // The guide starts at STEP_ONE in MODE_DEFAULT and receives this screen's sensor serial
        // number, which is null if none was passed in.
        Intent intent = new Intent(this, WearStepActivity.class);
        intent.putExtra(WearStepActivity.EXTRA_FROM, WearStepActivity.MODE_DEFAULT);
        intent.putExtra(WearStepActivity.EXTRA_STEP, WearStepActivity.STEP_ONE);
        intent.putExtra("sensor_serial_number", getIntent().getStringExtra("sensor_serial_number"));
        AppUtils2.startActivityIntent(WearTipsActivity.this, intent);
    }
}
