/*
 * Only inflates activity_qrcode_code after AppCompatActivity's own onCreate; it holds no state or
 * logic.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.pelberio.R;

/**
 * 二维码页面
 */
public class QrcodeCodeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle) ;
        setContentView(R.layout.activity_qrcode_code);
    }
}
