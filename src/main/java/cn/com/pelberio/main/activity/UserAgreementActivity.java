/*
 * Shows the user agreement: baseOnCreate sets the layout and title, then initView loads the
 * agreement page from a fixed remote address into a WebView, and the back key finishes the
 * activity.
 */
package cn.com.pelberio.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;

/**
 * @功能说明:用户协议
 */
public class UserAgreementActivity extends BaseActivity {
    // 用户协议
    private WebView userAgreementWebView;

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_agreement);
        Log.i(UserAgreementActivity.class.getSimpleName(), "打开用户协议页面");
        setTitle("用户协议");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        String url = "http://www.agreement-host.example:7000/doc/protocol.html";
        userAgreementWebView = (WebView) findViewById(R.id.userAgreementWebView);
        WebSettings webSettings = userAgreementWebView.getSettings();
        // The narrow-columns layout reflows text blocks to fit the screen width, so the page reads
        // without side scrolling.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        userAgreementWebView.loadUrl(url);
    }

    @Override
    public void onKeyBack() {
        finish();
    }

}
