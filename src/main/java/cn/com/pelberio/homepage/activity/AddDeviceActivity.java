/*
 * Offers three choices on the add-device screen: scan for a device, skip to the main tab screen,
 * or read the help screen. initView wires all three text views to this activity's onClick, which
 * picks the target activity by the clicked view's id.
 */
package cn.com.pelberio.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.pelberio.activity.DeviceScanActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.activity.UseHelpActivity;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(AddDeviceActivity.class.getSimpleName(), "打开添加设备页面");
        setContentView(R.layout.activity_add_device);
        setTitle("添加设备");
    }

    /*初始化视图*/
    @Override
    public void initView() {
        // 添加设备
        TextView addDeviceTextView = (TextView) findViewById(R.id.addDeviceTextView);
        addDeviceTextView.setOnClickListener(this);

        // 跳过添加设备
        TextView skipAddDeviceTextView = (TextView) findViewById(R.id.skipAddDeviceTextView);
        skipAddDeviceTextView.setOnClickListener(this);

        // 使用帮助
        TextView useHelpTextView = (TextView) findViewById(R.id.useHelpTextView);
        useHelpTextView.setOnClickListener(this);
    }

    @Override
    public void onKeyBack() {
        // Back simply closes the screen without opening another.
        finish();
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // One Intent serves every branch; each branch only sets its target class.
        Intent intent = new Intent();
        switch (v.getId()) {
        // 添加设备
        case R.id.addDeviceTextView:
            // Scanning and skipping both finish this screen, so back from the next screen does not
            // return here.
            intent.setClass(AddDeviceActivity.this, DeviceScanActivity.class);
            startActivity(intent);
            finish();
            break;
        // 跳过添加设备
        case R.id.skipAddDeviceTextView:
            intent.setClass(AddDeviceActivity.this, TabActivity.class);
            startActivity(intent);
            finish();
            break;
        // 使用帮助
        case R.id.useHelpTextView:
            // Help opens without finish(), so back from the help screen returns to these choices.
            intent.setClass(AddDeviceActivity.this, UseHelpActivity.class);
            startActivity(intent);
            break;
        }

    }
}
