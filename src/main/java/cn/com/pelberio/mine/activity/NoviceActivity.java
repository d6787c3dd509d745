/*
 * Shows the beginner's guide page in a WebView, reusing the user agreement layout and its WebView.
 */
package cn.com.pelberio.mine.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;

/**
 * 
 * <p>项目名称: cn.com.pelberio.mine.activity</p>
 * <p>文件名称: NoviceActivity.java</p>
 * <p>功能描述: 新手入门页面</p>
 */
public class NoviceActivity extends BaseActivity
{
    private WebView gettingStartWebView;
    
    @Override
    public void baseOnCreate(final Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_user_agreement);
        Log.i(NoviceActivity.class.getSimpleName(), "打开新手入门页面");
        setTitle("新手入门");
    }

    @Override
    public void initView()
    {
        String url = "http://www.docs-host.example:7000/doc/tutorial.html";
        gettingStartWebView = (WebView) findViewById(R.id.userAgreementWebView);
        WebSettings webSettings = gettingStartWebView.getSettings();
        // NARROW_COLUMNS lets the WebView narrow text columns to fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        gettingStartWebView.loadUrl(url);
    }

    @Override
    public void onKeyBack()
    {
        finish();
    }
}
