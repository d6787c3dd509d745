/*
 * Runs a four-screen wearing guide, with this one activity class launched again for each step. The
 * step and from extras are read before super.onCreate and pick the layout and title. Steps one to
 * three wire a next button, and the last step wires a finish button and a help button. Next on
 * step one goes to device selection with step 1. Next on later steps starts this activity again
 * with step + 1, and each hop carries from and the sensor serial number along. Every screen asks
 * the Bluetooth scanner to start scanning if it is idle.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;

import app.dialog.CommonDialog;
import app.sync.BluetoothScanner;
import app.ui.base.BaseBarActivity;
import app.util.AppUtils2;

public class WearStepActivity extends BaseBarActivity {

    // 共 4 种类型 0,1,2,3
    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;
    public static final int STEP_THREE = 2;
    public static final int STEP_FOUR = 3;

    public static final String EXTRA_STEP = "step";
    public static final String EXTRA_FROM = "from";

    /**
     * Values for the from extra, which is passed through each step unchanged.
     */
    public static final int MODE_DEFAULT = 0;

    public static final int MODE_ALT = 1;

    private int step;
    private int from;
    private CommonDialog helpDialog;

    @Override
    public int getLayoutId() {
        // Any step other than 0, 1 or 2 falls through to the step-four layout.
        if (step == STEP_ONE) {
            return R.layout.activity_step;
        } else if (step == STEP_TWO) {
            return R.layout.activity_step_2;
        } else if (step == STEP_THREE) {
            return R.layout.activity_step_3;
        }

        return R.layout.activity_step_4;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        if (step == STEP_ONE) {
            setTitle(getString(R.string.wear_step_title1));
            findViewById(R.id.step_next).setOnClickListener(this);
        } else if (step == STEP_TWO) {
            setTitle(getString(R.string.wear_step_title2));
            findViewById(R.id.step_next).setOnClickListener(this);
        } else if (step == STEP_THREE) {
            setTitle(getString(R.string.wear_step_title3));
            findViewById(R.id.step_next).setOnClickListener(this);
        } else {
            setTitle(getString(R.string.wear_step_title4));
            findViewById(R.id.step_finish).setOnClickListener(this);
            findViewById(R.id.step_error).setOnClickListener(this);
        }

        BluetoothScanner.getInstance().startScanIfIdle();
    }

    private void showHotlineDialog() {
        // The dialog is created on first use and reused for later taps.
        if (helpDialog == null) {
            helpDialog = new CommonDialog(this, new CommonDialog.Callback() {
                @Override
                public void onConfirm() {
                    dialHotline();
                }

                @Override
                public void cancel() {
                }
            });
            helpDialog.setContent(getString(R.string.device_info_question));
        }

        helpDialog.show();
    }

    private void dialHotline() {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0123456789"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivityIntent(WearStepActivity.this, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step_next:
                if (step == STEP_ONE) {
                    // Step one hands off to device selection, with step 1 in the extras.
                    Intent intent = new Intent(this, DeviceSelectActivity.class);
                    intent.putExtra(EXTRA_FROM, from);
                    intent.putExtra(EXTRA_STEP, step + 1);
                    intent.putExtra("sensor_serial_number", getIntent().getStringExtra("sensor_serial_number"));
                    AppUtils2.startActivityIntent(this, intent);
                } else {
                    Intent intent = new Intent(this, WearStepActivity.class);
                    intent.putExtra(EXTRA_FROM, from);
                    intent.putExtra(EXTRA_STEP, step + 1);
                    intent.putExtra("sensor_serial_number", getIntent().getStringExtra("sensor_serial_number"));
                    AppUtils2.startActivityIntent(this, intent);
                }

                break;
            case R.id.step_finish:
                // Finishing opens the main screen and closes this step screen.
                AppUtils2.startActivityClass(this, MainActivity.class);
                finish();
                break;
            case R.id.step_error:
                showHotlineDialog();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras are read before super.onCreate because getLayoutId and initContent branch on
        // step. A missing step defaults to 0, the first screen.
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        step = getIntent().getIntExtra(EXTRA_STEP, 0);
        super.onCreate(savedInstanceState);
    }
}
