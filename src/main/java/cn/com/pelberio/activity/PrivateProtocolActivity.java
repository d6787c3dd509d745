package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import app.ui.base.BaseWebViewActivity;

/**
 * Shows the user agreement or privacy policy page given by the "url" and "title" extras. The
 * title bar's agree action returns RESULT_OK, which LoginActivity takes as acceptance.
 */
public class PrivateProtocolActivity extends BaseWebViewActivity {

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setRightText(getString(R.string.private_protocol_agree));
    }

    @Override
    public void onMenuClick(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
