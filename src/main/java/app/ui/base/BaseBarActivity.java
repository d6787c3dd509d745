/*
 * Provides an activity base whose screen is a shared title bar above a content frame, plus an
 * error view that is inflated only when first needed and can replace the content. onCreate sets
 * the shared layout, wires the bar, inflates the subclass layout from getLayoutId into the frame,
 * then runs initContent and a network check, so subclasses can find their own views inside
 * initContent. The content frame and the error view are shown one at a time: showErrorView hides
 * the frame, and showContentView hides the error view again. Subclasses react to bar taps through
 * onMenuClick and onCloseClick, which do nothing by default.
 */
package app.ui.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;

public abstract class BaseBarActivity extends BaseActivity {
    private TextView titleView;
    private FrameLayout contentLayout;
    private TextView menuTextView;

    private View titleCloseLayout;

    private ViewStub errorViewStub;

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty titles are ignored, so the bar keeps whatever text it already shows.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_bar);

        // This runs after setContentView, so the activity finishes with a layout set; the bar and
        // content are left uninitialized on this path.
        if (getIntent() == null) {
            finish();
            return;
        }

        initTitleBar();

        contentLayout = (FrameLayout) findViewById(R.id.content_layout);

        // Inflating with the frame as root attaches the subclass views directly inside it, which
        // initContent relies on when it looks them up.
        LayoutInflater.from(this).inflate(getLayoutId(), contentLayout);

        // Any exception a subclass throws during setup is printed and swallowed, so the network
        // check below still runs.
        try {
            initContent(savedInstanceState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        checkNetwork();
    }

    public void checkNetwork() {
        if (!isNetworkConnected()) {
            showErrorView(false);
        }
    }

    /**
     * Connected means an active network that reports both isConnected and the CONNECTED state. A
     * missing service or network gives false, while an exception during the query is logged and
     * counted as connected.
     */
    public boolean isNetworkConnected() {

        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {//连接成功
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Log.v("error", ex.toString());
            return true;
        }

        return false;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        View titleBackLayout = findViewById(R.id.title_back_layout);
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView = (TextView) findViewById(R.id.title_title);

        menuTextView = (TextView) findViewById(R.id.menu_text);
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(v);
            }
        });

        titleCloseLayout = findViewById(R.id.title_close_layout);
        // Stays hidden until a subclass calls showTitleClose.
        titleCloseLayout.setVisibility(View.GONE);
        titleCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    public void onCloseClick() {

    }

    /**
     * By default a retry only brings the content back. When the error view was shown for a network
     * error, its click listener runs checkNetwork right after, which shows the error again if the
     * device is still offline.
     */
    public void onErrorClick(View view) {
        showContentView();
    }


    /**
     * 显示内容
     */
    public void showContentView() {
        if (errorViewStub != null) {
            errorViewStub.setVisibility(View.GONE);
        }

        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(CharSequence text) {
        if (menuTextView != null) {
            menuTextView.setVisibility(View.VISIBLE);
            menuTextView.setText(text);
        }
    }


    /**
     * isEmpty picks the no-data icon and text; otherwise the network-error icon and text are used,
     * and a tap-to-retry listener is added. The stub is inflated at most once, on the first call,
     * and later calls only make it visible again. Returns quietly if the layout has no error_view.
     */
    public void showErrorView(boolean isEmpty) {
        if (errorViewStub == null) {
            errorViewStub = (ViewStub) findViewById(R.id.error_view);
            if (errorViewStub == null) {
                return;
            }
            View inflateStub = errorViewStub.inflate();
            ImageView iconView = (ImageView) inflateStub.findViewById(R.id.error_image);
            TextView textView = (TextView) inflateStub.findViewById(R.id.error_view_text);
            if (isEmpty) {
                iconView.setImageResource(R.drawable.ic_no_data);
                textView.setText(getString(R.string.common_no_data));
            } else {
                iconView.setImageResource(R.drawable.ic_network_error);
                textView.setText(getString(R.string.common_network_error));
                inflateStub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onErrorClick(v);
                        checkNetwork();
                    }
                });
            }
        }

        // After inflation, ViewStub forwards setVisibility to the inflated view, so this call
        // shows the error content.
        errorViewStub.setVisibility(View.VISIBLE);

        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void showTitleClose() {
        if (titleCloseLayout != null) {
            titleCloseLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleClose() {
        if (titleCloseLayout != null) {
            titleCloseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 内容的View
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 内容初始化
     */
    public abstract void initContent(@Nullable Bundle savedInstanceState);


    public void onMenuClick(View view) {

    }

}
