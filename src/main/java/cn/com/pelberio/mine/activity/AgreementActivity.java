/*
 * Displays the user agreement by loading a fixed remote page into a WebView; the view is looked up
 * in initView from the layout set in baseOnCreate, and back just finishes the screen.
 */
package cn.com.pelberio.mine.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

	/** 显示用户协议的 WebView */
	private WebView agreementWebView;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(AgreementActivity.class.getSimpleName(), "打开用户协议页面");
		setTitle("用户协议");
		setContentView(R.layout.activity_about_agreement);
	}

	@Override
	public void initView() {
		agreementWebView = (WebView) findViewById(R.id.agreementWebView);
		agreementWebView.loadUrl("http://www.docs.example:7000//doc/protocol.html");
	}

	public void onKeyBack() {
		finish();
	}

}
