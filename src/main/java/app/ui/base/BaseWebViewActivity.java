/*
 * Shows a web page inside the bar activity: initContent reads the URL and an optional title from
 * the starting intent, configures the CustomWebView and its clients, and loads the URL. Page
 * callbacks drive the shared bar: the page title fills in when none was passed, the close button
 * appears once there is web history, and main-frame or SSL errors bring up the error view. Back
 * first walks the web history, the close button finishes the activity, and tapping the error view
 * reloads the page. getLayoutId is fixed to the web view layout.
 */
package app.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.view.CustomWebView;

import app.util.AppUtils2;
import app.util.NetworkUtil;

/**
 * webview base ac
 */
public abstract class BaseWebViewActivity extends BaseBarActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public String title;
    public String url;

    private CustomWebView webView;

    private ProgressBar progressBar;

    /**
     * Static accessor that the chrome client uses to reach the private progress bar.
     */
    public static ProgressBar getProgressBar(BaseWebViewActivity baseWebViewActivity) {
        return baseWebViewActivity.progressBar;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            title = intent.getStringExtra(EXTRA_TITLE);
        }

        // setTitle ignores a null title, which leaves the bar text for the page-title callbacks to
        // fill.
        setTitle(title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        webView = (CustomWebView) findViewById(R.id.web_view);
        if (webView != null) {
            configWebSettings(webView.getSettings());
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // The page title is used only when the intent gave none; onReceivedTitle below
                    // follows the same rule.
                    if (TextUtils.isEmpty(title)) {
                        setTitle(view.getTitle());
                    }

                    // When there is history, the close button lets the user leave directly instead
                    // of stepping back page by page.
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
                public void onReceivedError(WebView view, WebResourceRequest
                        request, WebResourceError error) {
                    // Failures of subresources such as images are ignored; only a failure of the
                    // main document shows the error view.
                    if (request.isForMainFrame()) {
                        showErrorView(false);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The default WebViewClient handling cancels the load, so the error view shown
                    // next replaces a page that will not load.
                    super.onReceivedSslError(view, handler, error);
                    showErrorView(false);
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Above 95 the bar is hidden; lower values show it again and set the progress.
                    // For example, 40 shows the bar at 40, and 96 hides it.
                    if (newProgress > 95) {
                        getProgressBar(BaseWebViewActivity.this).setVisibility(View.GONE);
                    } else {
                        if (getProgressBar(BaseWebViewActivity.this).getVisibility() == View.GONE) {
                            getProgressBar(BaseWebViewActivity.this).setVisibility(View.VISIBLE);
                        }
                        getProgressBar(BaseWebViewActivity.this).setProgress(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (TextUtils.isEmpty(BaseWebViewActivity.this.title))
                        setTitle(title);
                }
            });

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String
                        contentDisposition, String mimetype, long contentLength) {
                    // Downloads are handed to whatever app handles ACTION_VIEW for the URL; the
                    // web view does not save them.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    AppUtils2.startActivityIntent(BaseWebViewActivity.this, intent);
                }
            });

            webView.loadUrl(url);
        }
    }

    @Override
    public void onCloseClick() {
        this.finish();
    }

    @Override
    public void onErrorClick(View view) {
        // super restores the content frame before the reload, so the web view is visible while it
        // loads.
        super.onErrorClick(view);
        reloadWebView();
    }

    public void configWebSettings(WebSettings webSettings) {
        if (webSettings == null) {
            return;
        }

        appendUserAgent(webSettings);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");

        // The cache mode is fixed at setup: a start while offline reads only from the cache, and
        // the mode is not changed if the network returns later.
        if (NetworkUtil.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void appendUserAgent(WebSettings webSettings) {
        String userAgent = webSettings.getUserAgentString();
        // Appends a fixed marker to the platform user agent; calling this twice appends it twice.
        userAgent = userAgent + " _yja_";
        webSettings.setUserAgentString(userAgent);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is torn down after the base destroy. removeAllViews runs before destroy,
        // and any throwable from either call is ignored.
        super.onDestroy();

        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Throwable e) {
            // ignore
        }
    }

}
