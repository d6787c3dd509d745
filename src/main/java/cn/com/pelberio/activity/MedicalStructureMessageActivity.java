/*
 * Shows one medical agency's details. The id comes from the launching intent, and the fetched
 * record fills the header image, background image, name, service, address and phone views, then
 * loads the record's page URL into the embedded WebView. initContent binds the views and sets up
 * the WebView. checkNetwork then triggers loadDetail, whose success callback writes to those
 * views, so binding has to happen before a response arrives. The phone field is shared: the
 * callback writes it and a tap on the phone view reads it to open the dialer. The static helpers
 * at the end give outside code access to private members.
 */
package cn.com.pelberio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.MedicalStructureMessageModel;
import cn.com.pelberio.view.RoundedImagView;

import app.image.ImageLoader;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.NetworkUtil;

public class MedicalStructureMessageActivity extends BaseBarActivity {

    private ImageView bgImage;
    private RoundedImagView headerImage;
    private TextView orgNameView;
    private TextView serviceView;
    private TextView addressView;
    private TextView phoneView;

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Starts empty, so a tap before the detail arrives opens the dialer with a bare "tel:" and no
     * number. Only the success callback and setPhone write it.
     */
    private String phone="";

    /**
     * ACTION_DIAL opens the dialer with the number filled in and lets the user place the call, so
     * no call permission is involved.
     */
    private void dialPhone(){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivityIntent(this, intent);

    }

    @Override
    public void initContent( @Nullable Bundle savedInstanceState) {
        // Concatenating with "" turns a missing "name" extra into the literal title "null" instead
        // of passing null.
        setTitle(""+getIntent().getStringExtra("name"));

        bgImage = findViewById(R.id.imgBg);
        headerImage =  findViewById(R.id.imgHeader);
        orgNameView = findViewById(R.id.tvOrgName);
        serviceView =  findViewById(R.id.tvService);
        addressView =  findViewById(R.id.tvAddress);
        phoneView =  findViewById(R.id.tvPhone);
        progressBar =  findViewById(R.id.progress_bar);

        // Has to run before a detail response arrives, because onSuccess calls webView.loadUrl.
        initWebView();
        // The activity is the click listener; its onClick sends taps on tvPhone to dialPhone.
        phoneView.setOnClickListener(this);
    }

    @Override
    public void checkNetwork() {
        super.checkNetwork();

        // Each checkNetwork call sends a new detail request after the base class's own handling.
        loadDetail();
    }


    private void loadDetail(){
        CommonParams params = new SignedRequest();
        // A missing "id" extra is sent as the string "-1".
        params.put("id", ""+getIntent().getIntExtra("id",-1));

        showLoading();
        RxHelper.subscribe(ApiClient.getApi().getAgencyDetail(params.getParams()), new BaseObserver<MedicalStructureMessageModel>() {

            @Override
            public void onSuccess(MedicalStructureMessageModel model) {

                // With a null model or null data, every view and the phone field keep what they
                // held before.
                if(null!=model&&null!=model.getData()){
                    // The cover URL goes to the round header view and head_cover goes to the
                    // background image.
                    ImageLoader.loadIfPresent(MedicalStructureMessageActivity.this.context, model.getData().getCover(), headerImage);
                    ImageLoader.loadIfPresent(MedicalStructureMessageActivity.this.context, model.getData().getHead_cover(), bgImage);
                    orgNameView.setText(null!=model.getData().getTitle()?model.getData().getTitle():"");
                    serviceView.setText(null!=model.getData().getService()?model.getData().getService():"");

                    // Stored as well as shown, so a later tap dials exactly the text displayed;
                    // null becomes "".
                    phone=null!=model.getData().getPhone()?model.getData().getPhone():"";
                    phoneView.setText(phone);
                    addressView.setText(null!=model.getData().getAddress()?model.getData().getAddress():"");
                    // A null page URL is passed to the WebView as an empty string.
                    webView.loadUrl(null!=model.getData().getWebview_url()?model.getData().getWebview_url():"");

                }

            }

            @Override
            public void onComplete() {
                super.onComplete();

                // Paired with showLoading above, so the spinner is cleared once the request
                // completes.
                hideLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_structure_message;
    }

    private void initWebView() {
        webView = findViewById(R.id.web_view);
        // If the layout has no web_view, every WebView setup step is skipped and webView stays
        // null.
        if (webView != null) {
            configWebSettings(webView.getSettings());
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Re-evaluated after every finished page. The close button appears only once
                    // there is history to go back to, for example after following a link off the
                    // first page.
                    if (view.canGoBack()) {
                        showTitleClose();
                    } else {
                        hideTitleClose();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only a failure of the page itself switches to the error view; failed images
                    // or scripts inside it are ignored.
                    if (request.isForMainFrame()) {
                        showErrorView(false);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The default WebViewClient handling cancels the load on a certificate error,
                    // and then the error view is shown.
                    super.onReceivedSslError(view, handler, error);
                    showErrorView(false);
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Above 95 the bar hides, so 96 hides it and 95 still shows 95. A later page
                    // load that reports a low value makes it visible again.
                    if (newProgress > 95) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String titleStr) {
                    super.onReceivedTitle(view, titleStr);

                }
            });
        }
    }

    public void configWebSettings(WebSettings webSettings) {
        // A null settings object leaves the WebView unconfigured.
        if (webSettings == null) {
            return;
        }
        appendUserAgent(webSettings);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(false);//隐藏原生的缩放控件
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置缓存模式
        if (NetworkUtil.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);//是否可访问本地文件
        //是否允许通过file url加载的Javascript读取本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
    }

    /**
     * Appends a space and the token to the current agent string. A second call would append the
     * token again.
     */
    public void appendUserAgent(WebSettings webSettings) {
        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + " _yja_");
    }

    /**
     * Static pass-throughs to private members. These two helpers forward the flag to showErrorView
     * unchanged.
     */
    public static void setLoadingOnError(MedicalStructureMessageActivity activity, boolean b) {
        activity.showErrorView(b);
    }

    /**
     * Forwards to showErrorView, the same as setLoadingOnError above.
     */
    public static void setLoadingOnSslError(MedicalStructureMessageActivity activity, boolean b) {
        activity.showErrorView(b);
    }

    public static void showBackNavigation(MedicalStructureMessageActivity activity) {
        activity.showTitleClose();
    }

    public static void hideBackNavigation(MedicalStructureMessageActivity activity) {
        activity.hideTitleClose();
    }

    public static ProgressBar getProgressBar(MedicalStructureMessageActivity activity) {
        return activity.progressBar;
    }

    /**
     * getIntentContext and getPageContext return the same context field.
     */
    public static Context getIntentContext(MedicalStructureMessageActivity activity) {
        return activity.context;
    }

    public static RoundedImagView getHeaderImage(MedicalStructureMessageActivity activity) {
        return activity.headerImage;
    }

    public static Context getPageContext(MedicalStructureMessageActivity activity) {
        return activity.context;
    }

    public static ImageView getBgImage(MedicalStructureMessageActivity activity) {
        return activity.bgImage;
    }

    public static TextView getOrgNameView(MedicalStructureMessageActivity activity) {
        return activity.orgNameView;
    }

    public static TextView getServiceView(MedicalStructureMessageActivity activity) {
        return activity.serviceView;
    }

    public static TextView getPhoneView(MedicalStructureMessageActivity activity) {
        return activity.phoneView;
    }

    public static String getPhone2(MedicalStructureMessageActivity activity) {
        return activity.phone;
    }

    /**
     * Changes the number dialPhone will use but not the text in phoneView; it returns the value
     * just stored.
     */
    public static String setPhone(MedicalStructureMessageActivity activity, String phone) {
        activity.phone=phone;
        return activity.phone;
    }

    public static TextView getAddressView(MedicalStructureMessageActivity activity) {
        return activity.addressView;
    }

    public static WebView getWebView(MedicalStructureMessageActivity activity) {
        return activity.webView;
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first; only the phone view is handled here.
        super.onClick(view);
        if(view.getId()==R.id.tvPhone){
            dialPhone();
        }
    }
}
